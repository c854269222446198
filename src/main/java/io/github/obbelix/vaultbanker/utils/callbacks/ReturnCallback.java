package io.github.obbelix.vaultbanker.utils.callbacks;

/**
 * Defines a callback that has an output
 */
public interface ReturnCallback<T> {
    /**
     * Takes no input and returns a value.
     */
    T Callback();
}
