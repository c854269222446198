package io.github.obbelix.vaultbanker.economy.bank;

import io.github.obbelix.vaultbanker.VaultBanker;
import io.github.obbelix.vaultbanker.economy.user.UserAccount;

import java.util.UUID;

/**
 * A bank keeps its money as a user account does, and knows its owner.
 */
public class BankAccount extends UserAccount {
    private UUID owner;

    /**
     * A no-argument constructor, as Jackson needs for reading. It sets no start money.
     */
    public BankAccount() {
    }

    public BankAccount(UUID owner) {
        this.owner = owner;
        // Throws ClassCastException unless start.bankMoney is a whole number.
        setCurrentMoney((int) VaultBanker.getConfigManager().getConfig("start.bankMoney").getValue());
    }

    public UUID getOwner() {
        return owner;
    }
}
