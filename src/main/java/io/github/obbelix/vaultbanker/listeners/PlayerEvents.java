/*
 * Keeps the in-memory user account map in step with per-player JSON files. The constructor creates
 * Users and Banks folders under the plugin data folder, a join loads the saved account or starts a
 * new one, and a quit saves and drops it. Disable writes every loaded user and bank back, then
 * clears both maps. Join and the file helpers read the static folders the constructor sets, so it
 * must run first.
 */
package io.github.obbelix.vaultbanker.listeners;

import io.github.obbelix.vaultbanker.VaultBanker;
import io.github.obbelix.vaultbanker.config.JsonUtility;
import io.github.obbelix.vaultbanker.economy.user.UserAccount;

import java.io.File;
import java.util.Arrays;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerEvents implements Listener {
    private static File userPath;
    public static File bankPath;

    public PlayerEvents(VaultBanker banker){
        userPath = new File(banker.getDataFolder().getPath() + "/Users");
        bankPath = new File(banker.getDataFolder().getPath() + "/Banks");
        userPath.mkdirs();
        bankPath.mkdirs();
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event){
        join(event.getPlayer());
    }

    public static void join(Player player) {
        UUID uuid = player.getUniqueId();
        // Compares the file name up to its first dot with the UUID, so "<uuid>.account" matches;
        // this relies on the Users folder existing.
        if (Arrays.stream(userPath.listFiles()).anyMatch(x -> x.getName().split("\\.")[0].equals(uuid.toString()))) {
            VaultBanker.USER_ACCOUNTS.put(uuid, JsonUtility.ReadObject(createUserFile(uuid), UserAccount.class));
        } else VaultBanker.USER_ACCOUNTS.put(uuid, new UserAccount());
    }

    @EventHandler
    public void onPlayerLeave(PlayerQuitEvent event){
        // Saves before removing, because the save reads the entry that the next line removes.
        JsonUtility.SaveObject(createUserFile(event.getPlayer().getUniqueId()), VaultBanker.USER_ACCOUNTS.get(event.getPlayer().getUniqueId()));
        VaultBanker.USER_ACCOUNTS.remove(event.getPlayer().getUniqueId());
    }

    public static void disable(){
        for (UUID key : VaultBanker.USER_ACCOUNTS.keySet()) JsonUtility.SaveObject(createUserFile(key), VaultBanker.USER_ACCOUNTS.get(key));
        for (String key : VaultBanker.BANK_ACCOUNTS.keySet()) JsonUtility.SaveObject(createBankFile(key), VaultBanker.BANK_ACCOUNTS.get(key));
        VaultBanker.BANK_ACCOUNTS.clear();
        VaultBanker.USER_ACCOUNTS.clear();
    }

    public static File createUserFile(UUID uuid){
        return new File(userPath.getPath() + "/" + uuid + ".account");
    }
    
    public static File createBankFile(String bankID){
        // The bank ID becomes the file name directly, so "main" maps to Banks/main.bank.
        return new File(bankPath.getPath() + "/" + bankID + ".bank");
    }
}
