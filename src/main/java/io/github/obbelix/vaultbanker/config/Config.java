package io.github.obbelix.vaultbanker.config;

/**
 * One setting of config.yml, holding the value the file had at start.
 */
public class Config {
    /**
     * Callers cast this to the type they expect, so a wrongly typed setting throws
     * ClassCastException at that cast.
     */
    private final Object value;

    public Config(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
