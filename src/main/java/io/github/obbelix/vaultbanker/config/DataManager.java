package io.github.obbelix.vaultbanker.config;

import io.github.obbelix.vaultbanker.VaultBanker;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A YAML file in the plugin's data folder, loaded when created. A missing file starts empty.
 */
public class DataManager {
    private final File file;
    private final YamlConfiguration config;

    public DataManager(VaultBanker plugin, String fileName) {
        this.file = new File(plugin.getDataFolder(), fileName);
        // A missing or unparsable file gives an empty configuration, not an exception.
        this.config = YamlConfiguration.loadConfiguration(file);
    }

    public YamlConfiguration getConfig() {
        return config;
    }

    public void save() {
        try {
            // Writes the whole file. A failure is only printed, so memory and disk can then
            // differ.
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
