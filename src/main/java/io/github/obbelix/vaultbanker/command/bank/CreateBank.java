/*
 * The "create" bank subcommand opens a new bank for the caller under the lowest free number, but
 * only if a permission allows them one more bank.
 */
package io.github.obbelix.vaultbanker.command.bank;

import io.github.obbelix.vaultbanker.VaultBanker;
import io.github.obbelix.vaultbanker.language.Language;
import io.github.obbelix.vaultbanker.utils.command.SubCommand;

import java.util.List;

import org.bukkit.entity.Player;

public class CreateBank extends SubCommand {
    public CreateBank() {
        super("create",
                "bank.create",
                "Create a bank");
    }

    @Override
    protected void CommandExecute(Player player, String[] args) {
        // The command takes no arguments; any argument is rejected.
        if (args.length != 0) {
            SendCommandExecuteError(CommandExecuteError.NotEnoughArgs, player);
            return;
        }

        if (!canHaveNewBank(player)) {
            Language.sendMessage(player, "&cYou can't have another bank account");
            return;
        }

        // The next number is the lowest one the player has free. For example, a player owning banks 1
        // and 3 gets "<uuid>_2".
        VaultBanker.economy.createBank(player.getUniqueId() + "_" + getNextBank(player), player);
        Language.sendMessage(player, "Created a new bank account");
    }

    @Override
    protected List<String> CommandTab(Player player, String[] args) {
        return null;
    }

    /**
     * Counts up from 1 until the ID is free, so gaps left by deleted banks are filled first.
     */
    private int getNextBank(Player player) {
        int bank = 1;
        while (VaultBanker.BANK_ACCOUNTS.containsKey(player.getUniqueId() + "_" + bank)) bank++;
        return bank;
    }

    /**
     * Counts every bank whose owner is this player, whatever its key, and then checks the
     * permission node for one more than that count. For example, a player owning 2 banks needs
     * "banker.banks.3" to create a third.
     */
    private boolean canHaveNewBank(Player player) {
        int banks = 0;
        for (String key : VaultBanker.BANK_ACCOUNTS.keySet())
            if (player.getUniqueId().equals(VaultBanker.BANK_ACCOUNTS.get(key).getOwner())) banks++;
        return player.hasPermission("banker.banks." + (banks + 1));
    }
}
