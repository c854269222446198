/*
 * Registers this plugin's own Economy implementation as a Vault service, seeds the default config
 * keys, wires the "currency" and "bank" commands and the player listener, then loads saved banks
 * into memory. onEnable runs in a fixed order: it checks for Vault, sets up the economy, builds
 * the config, registers commands and listeners, replays joins for players already online, and
 * finally reads the bank folder. The two static account maps and the static economy are the state
 * that the command classes read and change. onDisable hands shutdown to PlayerEvents.
 */
package io.github.obbelix.vaultbanker;

import io.github.obbelix.vaultbanker.command.bank.BankCommand;
import io.github.obbelix.vaultbanker.command.player.CurrencyCommand;
import io.github.obbelix.vaultbanker.config.Config;
import io.github.obbelix.vaultbanker.config.ConfigManager;
import io.github.obbelix.vaultbanker.config.DataManager;
import io.github.obbelix.vaultbanker.config.JsonUtility;
import io.github.obbelix.vaultbanker.economy.bank.BankAccount;
import io.github.obbelix.vaultbanker.economy.user.UserAccount;
import io.github.obbelix.vaultbanker.listeners.PlayerEvents;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

public final class VaultBanker extends JavaPlugin {

    /**
     * Keyed by file name; onEnable adds only "config.yml".
     */
    private final Map<String, DataManager> dataManagers = new HashMap<>();
    private final Map<String, Config> configMap = new HashMap<>();
    /**
     * Static so command classes can reach it through getConfigManager; it stays null until
     * onEnable has got past the economy check.
     */
    private static ConfigManager configManager;

    /**
     * Keyed by player UUID and shared with PlayerEvents and the command classes.
     */
    public static final HashMap<UUID, UserAccount> USER_ACCOUNTS = new HashMap<>();
    /**
     * Keyed by "<owner uuid>_<bank number>", the same form the bank commands build when they look
     * up a bank.
     */
    public static final HashMap<String, BankAccount> BANK_ACCOUNTS = new HashMap<>();

    /**
     * Set by setupEconomy to whichever provider the services manager reports; every bank command
     * goes through it.
     */
    public static Economy economy;

    @Override
    public void onEnable() {

        // Without Vault, onEnable returns before any command, listener or bank is set up, but the
        // plugin is not disabled here as it is when setupEconomy fails.
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            getServer().getConsoleSender().sendMessage("§cCouldn't find vault");
            return;
        }

        if (!setupEconomy()) {
            getServer().getConsoleSender().sendMessage("§cCouldn't setup economy using vault. Disabling...");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }


        dataManagers.put("config.yml", new DataManager(this, "config.yml"));

        configManager = new ConfigManager(this);

        // Each default is keyed by a dotted path; the formatting value carries an {amount}
        // placeholder, and both start balances default to 0.
        configManager.AddToDefaultConfig("formatting", "&6{amount}$");
        configManager.AddToDefaultConfig("name.plural", "Money");
        configManager.AddToDefaultConfig("name.singular", "Money");
        configManager.AddToDefaultConfig("prefix", "&e&lBanker");
        configManager.AddToDefaultConfig("commandDescriptions", true);
        configManager.AddToDefaultConfig("allowNegative", true);
        configManager.AddToDefaultConfig("start.bankMoney", 0);
        configManager.AddToDefaultConfig("start.playerMoney", 0);


        CurrencyCommand currencyCommand = new CurrencyCommand();
        getServer().getPluginCommand("currency").setExecutor(currencyCommand);
        getServer().getPluginCommand("currency").setTabCompleter(currencyCommand);

        BankCommand bankCommand = new BankCommand();
        getServer().getPluginCommand("bank").setExecutor(bankCommand);
        getServer().getPluginCommand("bank").setTabCompleter(bankCommand);

        getServer().getPluginManager().registerEvents(new PlayerEvents(this), this);

        // No join event fires for players who are already online when the plugin enables, so each
        // one is passed to the join handling by hand.
        for (Player on : Bukkit.getOnlinePlayers())
            PlayerEvents.join(on);
        // The file name up to its first dot becomes the map key, so "<uuid>_2.bank" loads as bank
        // "<uuid>_2". Names must keep that form for the commands to find the bank.
        for (File file : PlayerEvents.bankPath.listFiles())
            BANK_ACCOUNTS.put(file.getName().split("\\.")[0], JsonUtility.ReadObject(file, BankAccount.class));

    }

    @Override
    public void onDisable() {
        PlayerEvents.disable();
    }

    /**
     * Registers its own provider at High priority and then asks for the registration back. Bukkit
     * returns the highest-priority registration, so a provider registered above High by another
     * plugin would be the one stored in economy. It returns false only when no registration or
     * provider comes back.
     */
    private boolean setupEconomy() {
        getServer().getServicesManager().register(Economy.class, new io.github.obbelix.vaultbanker.economy.Economy(), this, ServicePriority.High);
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        economy = rsp.getProvider();
        return economy != null;
    }

    public static ConfigManager getConfigManager() {
        return configManager;
    }



    /**
     * Replaces the shared instance that every caller of getConfigManager sees.
     */
    public static void setConfigManager(ConfigManager configManager) {
        VaultBanker.configManager = configManager;
    }

    public Map<String, Config> getConfigMap() {
        return configMap;
    }

    public Map<String, DataManager> getDataManagers() {
        return dataManagers;
    }
}
