package io.github.obbelix.vaultbanker.config;

import io.github.obbelix.vaultbanker.VaultBanker;

/**
 * Reads the settings of config.yml into the plugin's config map.
 */
public class ConfigManager {
    private final VaultBanker plugin;

    public ConfigManager(VaultBanker plugin) {
        this.plugin = plugin;
    }

    /**
     * Writes the default only where the path is not set yet, so a value the owner put there stays.
     * @param path The path of the setting
     * @param value The default value
     */
    public void AddToDefaultConfig(String path, Object value) {
        // A DataManager for config.yml must be registered before the first call.
        DataManager config = plugin.getDataManagers().get("config.yml");
        // Only a path that reads as null gets the default and a save, so other paths leave the
        // file untouched.
        if (config.getConfig().get(path) == null) {
            config.getConfig().set(path, value);
            config.save();
        }
        // Stores what the file holds now, so the owner's value wins over the default.
        plugin.getConfigMap().put(path, new Config(config.getConfig().get(path)));
    }

    public Config getConfig(String path) {
        return plugin.getConfigMap().get(path);
    }
}
