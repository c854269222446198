/*
 * Sends /currency to balance, deposit, withdraw, pay or payall by the first argument; this order
 * is the order of help and name completion.
 */
package io.github.obbelix.vaultbanker.command.player;

import io.github.obbelix.vaultbanker.utils.command.CommandHandler;

/**
 * Handles /currency.
 */
public class CurrencyCommand extends CommandHandler {
    public CurrencyCommand() {
        super(new BalanceSubCommand(), new DepositSubCommand(), new WithdrawSubCommand(), new PaySubCommand(), new PayAllSubCommand());
    }
}
