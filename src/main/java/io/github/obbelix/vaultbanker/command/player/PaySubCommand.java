/*
 * Moves a whole, non-negative amount from the sender to an online player named in the first
 * argument. The receiver is credited first and the sender charged second. If charging fails, the
 * credit is withdrawn again and the error is shown. Both sides are told when a payment completes.
 */
package io.github.obbelix.vaultbanker.command.player;

import io.github.obbelix.vaultbanker.VaultBanker;
import io.github.obbelix.vaultbanker.language.Language;
import io.github.obbelix.vaultbanker.utils.Utils;
import io.github.obbelix.vaultbanker.utils.command.SubCommand;

import java.util.LinkedList;
import java.util.List;

import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PaySubCommand extends SubCommand {
    public PaySubCommand() {
        super("pay", "Give a player money");
    }

    @Override
    protected void CommandExecute(Player player, String[] args) {
        if (args.length != 2) {
            SendCommandExecuteError(CommandExecuteError.NotEnoughArgs, player);
            return;
        }

        // Only online players qualify, matched by exact name, so offline accounts cannot be paid
        // with this command.
        if (Bukkit.getOnlinePlayers().stream().noneMatch(x -> x.getName().equals(args[0]))) {
            Language.sendMessage(player,"&cGiven player is not online");
            return;
        }

        if (!Utils.isNumber(args[1])) {
            Language.sendMessage(player,"&cGiven amount is no number");
            return;
        }

        // The uses of paid below rely on the online check above having passed.
        Player paid = Bukkit.getPlayer(args[0]);
        int amount = Integer.parseInt(args[1]);
        // Zero passes this check and results in a deposit and withdrawal of 0.
        if (amount < 0) {
            Language.sendMessage(player,"&cGiven amount cannot be negative");
            return;
        }

        // Crediting before charging means a refused charge needs the compensating withdrawal in
        // the else branch below.
        EconomyResponse response = VaultBanker.economy.depositPlayer(paid, amount);

        if (response.transactionSuccess()) {
            EconomyResponse response2 = VaultBanker.economy.withdrawPlayer(player, amount);
            if (response2.transactionSuccess()) {
                Language.sendMessage(player, "&fYou gave " + paid.getName() + " &a" + VaultBanker.economy.format(amount));
                Language.sendMessage(paid, "&fYou received &a" + VaultBanker.economy.format(amount) + " from " + player.getName());
            } else {
                // Undo the deposit since the payer couldn't be charged
                VaultBanker.economy.withdrawPlayer(paid, amount);
                Language.sendMessage(player, "&c" + response2.errorMessage);
            }
        } else {
            Language.sendMessage(player, "&c" + response.errorMessage);
        }
    }

    @Override
    protected List<String> CommandTab(Player player, String[] args) {
        LinkedList<String> str = new LinkedList<>();
        // First-argument completion lists only online players, matching the check in
        // CommandExecute.
        if (args.length <= 1) {
            for (Player p : Bukkit.getOnlinePlayers())
                str.add(p.getName());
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
