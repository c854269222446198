/*
 * Reports economy balances to the calling player: their own with no arguments, the total over all
 * cached user accounts with "*", or a named player's balance with one name. Each branch past the
 * first is gated by its own permission. Tab completion offers "*" and every known offline player
 * name.
 */
package io.github.obbelix.vaultbanker.command.player;

import io.github.obbelix.vaultbanker.VaultBanker;
import io.github.obbelix.vaultbanker.economy.user.UserAccount;
import io.github.obbelix.vaultbanker.language.Language;
import io.github.obbelix.vaultbanker.utils.async.AsyncCore;
import io.github.obbelix.vaultbanker.utils.command.SubCommand;

import java.util.LinkedList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class BalanceSubCommand extends SubCommand {
    public BalanceSubCommand() {
        super("balance", "&cGet balance");
    }

    @Override
    protected void CommandExecute(Player player, String[] args) {
        if (args.length == 0) {
            Language.sendMessage(player, "&eCurrent balance: " + VaultBanker.economy.getBalance(player));
        } else if (args.length == 1 && args[0].equalsIgnoreCase("*") && player.hasPermission("banker.commands.balance.circulation")) {
            AsyncCore.Run(() -> {
                Language.sendMessage(player, "Generating current balance (Users)");
                // Adds up getBalance of each entry in USER_ACCOUNTS; with no accounts the message
                // reports 0.
                int circ = 0;
                for (UserAccount acc : VaultBanker.USER_ACCOUNTS.values()) {
                    circ += acc.getBalance();
                }
                Language.sendMessage(player, "&eCurrently there is " + circ + " money on the server available");
            });
        } else if (args.length == 1 && player.hasPermission("banker.commands.balance.all")) {
            Language.sendMessage(player, "&eCurrent balance of " + args[0] + ": " + VaultBanker.economy.getBalance(Bukkit.getOfflinePlayer(args[0])));
        } else {
            Language.sendMessage(player, "&cCouldn't find command");
        }
    }

    @Override
    protected List<String> CommandTab(Player player, String[] args) {
        // Players without the all permission get null instead of a suggestion list.
        if (!player.hasPermission("banker.commands.balance.all"))
            return null;
        LinkedList<String> str = new LinkedList<>();

        str.add("*");

        // The same list is returned whatever argument position is being completed.
        for (OfflinePlayer member : Bukkit.getOfflinePlayers())
            str.add(member.getName());
        return str;
    }
}
