/*
 * The "balance" bank subcommand shows the balance of one of the caller's banks, or of bank 1 when
 * no number is given. Each bank is found by the ID "<uuid>_<number>" and must already be in
 * BANK_ACCOUNTS before the economy is asked for its balance. Tab completion lists the numbers of
 * the banks the caller owns.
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

public class Balance extends SubCommand {
    public Balance() {
        super("balance",
                "bank.balance",
                "&cGet balance for bank account");
    }

    @Override
    protected void CommandExecute(Player player, String[] args) {
        // With no argument it falls back to bank 1, the first number CreateBank gives out.
        if (args.length == 0) {
            printBalance(player, 1);
            return;
        }
        // The NotEnoughArgs error is also used here for too many arguments.
        if (args.length != 1) {
            SendCommandExecuteError(CommandExecuteError.NotEnoughArgs, player);
            return;
        }

        if (!Utils.isNumber(args[0])) {
            Language.sendMessage(player, "&cGiven amount is no number");
            return;
        }

        // Zero and negative numbers get through; they just build IDs like "<uuid>_0", which the
        // lookup below rejects unless such a bank exists.
        int bank = Integer.parseInt(args[0]);
        printBalance(player, bank);
    }

    private void printBalance(Player player, int bank) {
        String bankID = player.getUniqueId() + "_" + bank;

        if (!VaultBanker.BANK_ACCOUNTS.containsKey(bankID)) {
            Language.sendMessage(player, "&cGiven bank doesn't exist");
            return;
        }

        // The balance is read through the economy, not from the BankAccount object in the map.
        EconomyResponse response = VaultBanker.economy.bankBalance(bankID);
        Language.sendMessage(player, "&eCurrent balance on bank: " + response.balance);
    }

    @Override
    protected List<String> CommandTab(Player player, String[] args) {
        LinkedList<String> str = new LinkedList<>();
        // A key is offered only if the caller owns it and it splits into exactly two parts on "_",
        // so "<uuid>_3" gives "3"; UUID strings use hyphens, so normal keys pass.
        for (String key : VaultBanker.BANK_ACCOUNTS.keySet()) {
            if (VaultBanker.BANK_ACCOUNTS.get(key).getOwner().toString().equals(player.getUniqueId().toString())
                    && key.split("_").length == 2)
                str.add(key.split("_")[1]);
        }
        return str;
    }
}
