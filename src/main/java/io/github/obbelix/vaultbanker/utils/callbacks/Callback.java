package io.github.obbelix.vaultbanker.utils.callbacks;

/**
 * Defines a basic callback with no arguments
 */
public interface Callback {
    /**
     * Runs the callback with no input and no result.
     */
    void Callback();
}
