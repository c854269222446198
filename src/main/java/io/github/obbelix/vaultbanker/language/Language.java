package io.github.obbelix.vaultbanker.language;

import io.github.obbelix.vaultbanker.VaultBanker;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class Language {
    /**
     * Sends the text after the configured prefix, with '&' colour codes translated.
     */
    public static void sendMessage(CommandSender sender, String text) {
        String prefix = (String) VaultBanker.getConfigManager().getConfig("prefix").getValue();
        // "&r" resets the prefix's colours before the text. For example, "[Bank]" and "Hi" give
        // "[Bank]§r Hi". Codes in the text are translated too.
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&r " + text));
    }
}
