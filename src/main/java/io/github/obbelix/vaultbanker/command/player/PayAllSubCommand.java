/*
 * Takes an amount from the sender and splits it evenly among the players online when the split is
 * made. Inside AsyncCore.Run the withdrawal comes first, and deposits are made only if it
 * succeeded. Tab completion offers fixed amounts.
 */
package io.github.obbelix.vaultbanker.command.player;

import io.github.obbelix.vaultbanker.VaultBanker;
import io.github.obbelix.vaultbanker.language.Language;
import io.github.obbelix.vaultbanker.utils.Utils;
import io.github.obbelix.vaultbanker.utils.async.AsyncCore;
import io.github.obbelix.vaultbanker.utils.command.SubCommand;

import java.util.LinkedList;
import java.util.List;

import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PayAllSubCommand extends SubCommand {

    public PayAllSubCommand() {
        super("payall", "Give every online player a small partition of the given amount");
    }

    @Override
    protected void CommandExecute(Player player, String[] args) {
        if (args.length != 1) {
            SendCommandExecuteError(CommandExecuteError.NotEnoughArgs, player);
            return;
        }
        if (!Utils.isNumber(args[0])) {
            Language.sendMessage(player, "&cGiven amount is no number");
            return;
        }

        int amount = Integer.parseInt(args[0]);
        if (amount < 0) {
            Language.sendMessage(player, "&cGiven amount cannot be negative");
            return;
        }

        // A failed deposit for one player is reported to the sender, but that share is not given
        // back, and the loop carries on.
        AsyncCore.Run(() -> {
            EconomyResponse response = VaultBanker.economy.withdrawPlayer(player, amount);

            if (response.transactionSuccess()) {
                // Computed as a double, so shares can be fractional: 10 over 3 online players
                // gives 3.333… each. The sender, being online, is counted and receives a share
                // too.
                double partition = (double) amount / Bukkit.getOnlinePlayers().size();

                for (Player on : Bukkit.getOnlinePlayers()) {
                    EconomyResponse response2 = VaultBanker.economy.depositPlayer(on, partition);

                    if (response2.transactionSuccess()) {
                        Language.sendMessage(on, "&fYOu recieved " + VaultBanker.economy.format(partition) + " from " + player.getName());
                        Language.sendMessage(player, "&f You gave " + on.getName() + " " + VaultBanker.economy.format(partition));
                    } else
                        Language.sendMessage(player, "&c" + response2.errorMessage);
                }
            } else {
                Language.sendMessage(player, "&c" + response.errorMessage);
            }
        });
    }

    /**
     * Suggests the same fixed amounts whatever is being typed.
     */
    @Override
    protected List<String> CommandTab(Player player, String[] args) {
        LinkedList<String> str = new LinkedList<>();
        str.add("1");
        str.add("10");
        str.add("100");
        str.add("1000");
        str.add("10000");
        return str;
    }
}
