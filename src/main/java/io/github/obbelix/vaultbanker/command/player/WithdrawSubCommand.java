/*
 * Removes a non-negative whole amount from one named player's account or, with "*", from every
 * player the server has seen, and reports each economy response to the sender. Checks run in order
 * of argument count, target name, numeric format and sign, stopping with a message at the first
 * failure. The steps match DepositSubCommand, with withdrawPlayer in place of depositPlayer.
 */
package io.github.obbelix.vaultbanker.command.player;

import io.github.obbelix.vaultbanker.VaultBanker;
import io.github.obbelix.vaultbanker.language.Language;
import io.github.obbelix.vaultbanker.utils.Utils;
import io.github.obbelix.vaultbanker.utils.async.AsyncCore;
import io.github.obbelix.vaultbanker.utils.command.SubCommand;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class WithdrawSubCommand extends SubCommand {
    public WithdrawSubCommand() {
        super("withdraw", "Withdraw specified amount from given user");
    }

    @Override
    protected void CommandExecute(Player player, String[] args) {
        if (args.length != 2) {
            SendCommandExecuteError(CommandExecuteError.NotEnoughArgs, player);
            return;
        }

        // Exact, case-sensitive name match against all offline players; "*" bypasses it.
        if (!args[0].equals("*") && Arrays.stream(Bukkit.getOfflinePlayers()).noneMatch(x -> x.getName().equals(args[0]))) {
            Language.sendMessage(player,"&cCouldn't find given player");
            return;
        }

        if (!Utils.isNumber(args[1])) {
            Language.sendMessage(player,"&cGiven amount is no number");
            return;
        }

        int amount = Integer.parseInt(args[1]);
        if (amount < 0) {
            Language.sendMessage(player,"&cGiven amount cannot be negative");
            return;
        }

        // For "*", each account gets its own withdrawPlayer call inside AsyncCore.Run. A refused
        // withdrawal is reported and the loop continues with the next player.
        if (args[0].equals("*")) {
            AsyncCore.Run(() -> {
                for (OfflinePlayer off: Bukkit.getOfflinePlayers()) {
                    EconomyResponse response1 = VaultBanker.economy.withdrawPlayer(off, amount);
                    if (!response1.transactionSuccess())
                        Language.sendMessage(player, "&c" + response1.errorMessage);
                    else
                        Language.sendMessage(player, "Removed " + response1.amount + " from " + args[0]);
                }
            });
        } else {
            // Whether a balance may drop below zero is decided by the economy's withdrawPlayer;
            // this code only relays its response.
            EconomyResponse response = VaultBanker.economy.withdrawPlayer(Bukkit.getOfflinePlayer(args[0]), amount);

            if (!response.transactionSuccess())
                Language.sendMessage(player, "&c" + response.errorMessage);
            else
                Language.sendMessage(player, "Removed " + response.amount + " from " + args[0]);
        }
    }

    @Override
    protected List<String> CommandTab(Player player, String[] args) {
        LinkedList<String> str = new LinkedList<>();
        // Player names are suggested for the first argument and fixed amounts after it, as in
        // DepositSubCommand.
        if (args.length <= 1) {
            str.add("*");

            for (OfflinePlayer member : Bukkit.getOfflinePlayers())
                str.add(member.getName());
        } else {
            str.add("1");
            str.add("10");
            str.add("100");
            str.add("1000");
            str.add("10000");
        }
        return str;
    }
}
