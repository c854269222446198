/*
 * The "deposit <bank> <amount>" subcommand moves a whole-number amount from the player's balance
 * into one of their banks. The bank is credited first and the player is debited second. If the
 * debit fails, the bank credit is undone with a withdrawal of the same amount, and the player sees
 * the economy's error. Tab completion gives bank numbers for the first argument and fixed amounts
 * for the second.
 */
package io.github.obbelix.vaultbanker.command.bank;

import io.github.obbelix.vaultbanker.VaultBanker;
import io.github.obbelix.vaultbanker.language.Language;
import io.github.obbelix.vaultbanker.utils.Utils;
import io.github.obbelix.vaultbanker.utils.command.SubCommand;

import java.util.LinkedList;
import java.util.List;

import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.entity.Player;

public class Deposit extends SubCommand {
    public Deposit() {
        super("deposit",
                "bank.deposit",
                "Deposit money to a bank");
    }

    @Override
    protected void CommandExecute(Player player, String[] args) {
        // The two arguments are the bank number and then the amount.
        if (args.length != 2) {
            SendCommandExecuteError(CommandExecuteError.NotEnoughArgs, player);
            return;
        }

        if (!Utils.isNumber(args[0])) {
            Language.sendMessage(player, "&cGiven bank is no number");
            return;
        }

        int bank = Integer.parseInt(args[0]);

        if (!Utils.isNumber(args[1])) {
            Language.sendMessage(player, "&cGiven amount is no number");
            return;
        }

        // The amount is parsed as an int, so only whole amounts reach the economy.
        int amount = Integer.parseInt(args[1]);

        // Zero passes this check and results in a deposit of 0.
        if (amount < 0) {
            Language.sendMessage(player, "&cGiven amount cannot be negative");
            return;
        }

        String bankID = player.getUniqueId() + "_" + bank;

        if (!VaultBanker.BANK_ACCOUNTS.containsKey(bankID)) {
            Language.sendMessage(player, "&cGiven bank doesn't exist");
            return;
        }

        // Example: a player holding 30 deposits 50. The bank gains 50, withdrawPlayer fails, and
        // bankWithdraw takes the 50 back out, leaving both balances as they started.
        EconomyResponse response = VaultBanker.economy.bankDeposit(bankID, amount);
        if (response.transactionSuccess()) {
            EconomyResponse response2 = VaultBanker.economy.withdrawPlayer(player, amount);
            if (response2.transactionSuccess()) {
                Language.sendMessage(player, "Deposited " + amount + " to bank");
            } else {
                VaultBanker.economy.bankWithdraw(bankID, amount);
                Language.sendMessage(player, response2.errorMessage);
            }
        } else {
            // When the bank refuses the credit, the player's balance has not been touched yet.
            Language.sendMessage(player, response.errorMessage);
        }
    }

    @Override
    protected List<String> CommandTab(Player player, String[] args) {
        LinkedList<String> str = new LinkedList<>();
        // At most one argument means the bank number is still being typed; after that, powers of
        // ten from 1 to 10000 are suggested as amounts.
        if (args.length <= 1) {
            for (String key : VaultBanker.BANK_ACCOUNTS.keySet()) {
                if (VaultBanker.BANK_ACCOUNTS.get(key).getOwner().toString().equals(player.getUniqueId().toString())
                        && key.split("_").length == 2)
                    str.add(key.split("_")[1]);
            }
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
