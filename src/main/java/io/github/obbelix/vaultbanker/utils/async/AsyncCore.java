package io.github.obbelix.vaultbanker.utils.async;

import io.github.obbelix.vaultbanker.utils.callbacks.Callback;

public class AsyncCore {
    /**
     * Runs the callback on a new thread.
     */
    public static void Run(Callback callback) {
        // Starts one new thread per call, not pooled. Results arrive later, so tests poll with
        // await.
        new Thread(callback::Callback).start();
    }
}
