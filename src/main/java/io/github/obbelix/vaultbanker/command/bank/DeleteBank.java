/*
 * The "delete" bank subcommand removes one of the caller's banks, chosen by number. It goes ahead
 * only when the bank exists and the economy reports its balance as exactly zero. Tab completion
 * lists the numbers of the caller's own banks.
 */
package io.github.obbelix.vaultbanker.command.bank;

import io.github.obbelix.vaultbanker.VaultBanker;
import io.github.obbelix.vaultbanker.language.Language;
import io.github.obbelix.vaultbanker.utils.Utils;
import io.github.obbelix.vaultbanker.utils.command.SubCommand;

import java.util.LinkedList;
import java.util.List;

import org.bukkit.entity.Player;

public class DeleteBank extends SubCommand {

    public DeleteBank() {
        super("delete",
                "bank.delete",
                "Remove a bank account");
    }

    @Override
    protected void CommandExecute(Player player, String[] args) {
        // Exactly one argument, the bank number, is accepted.
        if (args.length != 1) {
            SendCommandExecuteError(CommandExecuteError.NotEnoughArgs, player);
            return;
        }

        if (!Utils.isNumber(args[0])) {
            Language.sendMessage(player, "&cGiven amount is no number");
            return;
        }

        // The number is joined to the caller's UUID, so this command can only reach banks stored
        // under the caller's own ID.
        int bank = Integer.parseInt(args[0]);
        String bankID = player.getUniqueId() + "_" + bank;

        if (!VaultBanker.BANK_ACCOUNTS.containsKey(bankID)) {
            Language.sendMessage(player, "&cGiven bank doesn't exist");
            return;
        }

        // Any nonzero balance blocks the deletion, whether it is positive or negative. The test is
        // an exact comparison on the double the economy returns.
        if (VaultBanker.economy.bankBalance(bankID).balance != 0) {
            Language.sendMessage(player, "&cBank needs to be empty and should not contain any open loans");
            return;
        }

        VaultBanker.economy.deleteBank(bankID);
        Language.sendMessage(player, "&eDeleted bank " + args[0]);
    }

    @Override
    protected List<String> CommandTab(Player player, String[] args) {
        LinkedList<String> str = new LinkedList<>();
        // Offers the part after "_" for each key that belongs to the caller and has exactly two
        // parts, for example "2" for "<uuid>_2".
        for (String key : VaultBanker.BANK_ACCOUNTS.keySet()) {
            if (VaultBanker.BANK_ACCOUNTS.get(key).getOwner().toString().equals(player.getUniqueId().toString())
                    && key.split("_").length == 2)
                str.add(key.split("_")[1]);
        }
        return str;
    }
}
