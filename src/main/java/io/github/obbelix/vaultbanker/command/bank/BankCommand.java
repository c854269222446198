/*
 * Sends /bank to its create, delete, balance, deposit or withdraw subcommand, picked by the first
 * argument through CommandHandler.
 */
package io.github.obbelix.vaultbanker.command.bank;

import io.github.obbelix.vaultbanker.utils.command.CommandHandler;

/**
 * Handles /bank.
 */
public class BankCommand extends CommandHandler {
    public BankCommand() {
        super(new CreateBank(), new DeleteBank(), new Balance(), new Deposit(), new Withdraw());
    }
}
