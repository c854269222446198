/*
 * Uses the economy as other plugins see it, through its services registration, to check player
 * deposits and withdrawals, formatting, failure responses and bank calls by name.
 */
package io.github.obbelix.vaultbanker;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class EconomyTest extends ServerTest {
    private Economy economy;
    private OfflinePlayer alice;

    @BeforeEach
    void provider() {
        // Another plugin gets the economy this way.
        economy = server.getServicesManager().getRegistration(Economy.class).getProvider();
        join("Alice");
        alice = Bukkit.getOfflinePlayer("Alice");
    }

    @Test
    void theRegisteredProviderMovesMoney() {
        assertTrue(economy.depositPlayer(alice, 10).transactionSuccess());
        // 10 in and 4 out leaves 6, both in the response and in getBalance.
        assertEquals(6, economy.withdrawPlayer(alice, 4).balance);
        assertEquals(6, economy.getBalance(alice));
        // The default format keeps the '&' colour code untranslated and shows the amount as
        // String.valueOf gives it, 6.0.
        assertEquals("&66.0$", economy.format(6));
    }

    @Test
    void playerCallsFailWithoutAnAccountOrForANegativeAmount() {
        // Nobody never joined, so there is neither a loaded account nor a file.
        assertFalse(economy.depositPlayer(Bukkit.getOfflinePlayer("Nobody"), 1).transactionSuccess());
        EconomyResponse response = economy.withdrawPlayer(alice, -1);
        assertFalse(response.transactionSuccess());
        // A negative withdrawal passes the allowNegative check and is refused by the account with
        // this message.
        assertEquals("Amount cannot be negative", response.errorMessage);
    }

    @Test
    void withdrawalsBelowZeroFailWhenNegativeIsNotAllowed() throws Exception {
        configure("allowNegative: false\n");
        // configure restarts the server, so Alice joins again.
        join("Alice");
        economy.createBank("b", alice);
        assertFalse(economy.withdrawPlayer(alice, 1).transactionSuccess());
        // A new bank starts at 0 by default, so taking 1 would go below zero.
        assertFalse(economy.bankWithdraw("b", 1).transactionSuccess());
        assertEquals(0, economy.getBalance(alice));
    }

    @Test
    void bankCallsFailForATakenOrMissingId() {
        assertTrue(economy.createBank("b", alice).transactionSuccess());
        assertFalse(economy.createBank("b", alice).transactionSuccess());
        assertEquals(5, economy.bankDeposit("b", 5).balance);
        assertEquals(2, economy.bankWithdraw("b", 3).balance);
        assertTrue(economy.deleteBank("b").transactionSuccess());
        // After deletion every bank call by that name fails.
        assertFalse(economy.deleteBank("b").transactionSuccess() || economy.bankBalance("b").transactionSuccess()
                || economy.bankDeposit("b", 1).transactionSuccess() || economy.bankWithdraw("b", 1).transactionSuccess());
    }
}
