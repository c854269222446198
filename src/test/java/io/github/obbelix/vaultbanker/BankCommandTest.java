/*
 * Drives /bank through typed console lines and checks replies and BANK_ACCOUNTS. Bank IDs are the
 * owner's UUID, an underscore and a number. Creating a bank needs a banker.banks node, deleting
 * one needs it empty, and deposit and withdraw move money between wallet and bank.
 */
package io.github.obbelix.vaultbanker;

import java.util.Set;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BankCommandTest extends ServerTest {
    private static final String[] NODES = {"banker.banks.1", "banker.commands.bank.create", "banker.commands.bank.delete",
            "banker.commands.bank.balance", "banker.commands.bank.deposit", "banker.commands.bank.withdraw"};

    /**
     * Throws NullPointerException when the bank doesn't exist, so tests call it only for banks
     * they made.
     */
    private double bank(int number) {
        return VaultBanker.BANK_ACCOUNTS.get(Bukkit.getPlayer("Alice").getUniqueId() + "_" + number).getBalance();
    }

    @Test
    void createNeedsTheNodeForTheBankCountAfterItAndTakesAFreeNumber() {
        join("Alice", NODES);
        assertTrue(type("Alice /bank create").contains("Created a new bank account"));
        assertTrue(type("Alice /bank create").contains("You can't have another bank account"));
        // With banker.banks.1 only one bank is allowed; adding banker.banks.2 lets the next create
        // succeed.
        type("perm Alice banker.banks.2", "Alice /bank create");
        String uuid = Bukkit.getPlayer("Alice").getUniqueId().toString();
        assertEquals(Set.of(uuid + "_1", uuid + "_2"), VaultBanker.BANK_ACCOUNTS.keySet());
        // After bank 1 is deleted, the next create takes the free number 1 again, starting at 0,
        // while bank 2 keeps its 3.
        type("Alice /bank deposit 2 3", "Alice /bank delete 1", "Alice /bank create");
        assertEquals(0, bank(1));
        assertEquals(3, bank(2));
    }

    @Test
    void deleteNeedsAnEmptyBankAndItStaysGone() throws Exception {
        join("Alice", NODES);
        type("Alice /bank create", "Alice /bank deposit 1 5");
        // The restart shows the bank and its 5 were saved; Alice must join again on the new
        // server.
        restart();
        join("Alice", NODES);
        assertTrue(type("Alice /bank delete 1").contains("Bank needs to be empty"));
        assertTrue(type("Alice /bank withdraw 1 5", "Alice /bank delete 1").contains("Deleted bank 1"));
        restart();
        // The deleted bank does not come back from disk.
        assertTrue(VaultBanker.BANK_ACCOUNTS.isEmpty());
    }

    @Test
    void balanceShowsBankOneOrTheGivenBank() {
        join("Alice", NODES);
        type("perm Alice banker.banks.2", "Alice /bank create", "Alice /bank create", "Alice /bank deposit 2 3");
        assertTrue(type("Alice /bank balance").contains("Current balance on bank: 0.0"));
        assertTrue(type("Alice /bank balance 2").contains("Current balance on bank: 3.0"));
        assertTrue(type("Alice /bank balance 3").contains("Given bank doesn't exist"));
        // The regex accepts the bank numbers 1 and 2 in either order.
        assertTrue(type("tab Alice /bank deposit ").matches("(?s).*tab: (1 2|2 1)"));
    }

    @Test
    void depositMovesWalletMoneyIntoTheBank() {
        join("Alice", NODES);
        type("Alice /bank create", "Alice /bank deposit 1 5");
        // Negative wallets are allowed by default, so depositing 5 from 0 leaves -5.
        assertEquals(-5, balance("Alice"));
        assertEquals(5, bank(1));
    }

    @Test
    void depositIsUndoneWhenTheWalletIsShort() throws Exception {
        configure("allowNegative: false\n");
        join("Alice", NODES);
        assertTrue(type("Alice /bank create", "Alice /bank deposit 1 5").contains("Not enough money"));
        assertEquals(0, bank(1));
    }

    @Test
    void withdrawMovesBankMoneyIntoTheWallet() {
        join("Alice", NODES);
        type("Alice /bank create", "Alice /bank deposit 1 5", "Alice /bank withdraw 1 3");
        assertEquals(-2, balance("Alice"));
        assertEquals(2, bank(1));
    }
}
