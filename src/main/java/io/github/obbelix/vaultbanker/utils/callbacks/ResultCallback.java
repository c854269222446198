package io.github.obbelix.vaultbanker.utils.callbacks;

/**
 * Defines a callback that has one input but no output
 */
public interface ResultCallback<T> {
    /**
     * Receives one value and returns nothing.
     */
    void Callback(T result);
}
