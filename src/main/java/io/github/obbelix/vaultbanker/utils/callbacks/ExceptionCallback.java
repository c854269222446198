package io.github.obbelix.vaultbanker.utils.callbacks;

/**
 * Defines a callback that might cause an Exception
 */
public interface ExceptionCallback extends Callback {
    /**
     * Exceptions from ECallback are printed and swallowed, so callers never see them.
     */
    @Override
    default void Callback() {
        try {
            ECallback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void ECallback() throws Exception;
}
