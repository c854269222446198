/*
 * Checks each /currency subcommand through typed lines: replies, balances read back through the
 * economy, permission nodes and argument errors. Work for "*" targets finishes off the main thread
 * and so is awaited.
 */
package io.github.obbelix.vaultbanker;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CurrencyCommandTest extends ServerTest {

    @Test
    void balanceShowsOwnAnothersAndTheCirculation() throws Exception {
        join("Bob");
        join("Alice", "banker.commands.balance", "banker.commands.balance.all", "banker.commands.balance.circulation");
        // Money goes straight through the economy, so only the display is tested; the circulation
        // total is 0 + 12 = 12.
        VaultBanker.economy.depositPlayer(Bukkit.getPlayer("Bob"), 12);
        assertTrue(type("Alice /currency balance").contains("[Alice] Banker Current balance: 0.0"));
        assertTrue(type("Alice /currency balance Bob").contains("Current balance of Bob: 12.0"));
        type("Alice /currency balance *");
        await(() -> printed().contains("Currently there is 12 money"));
    }

    @Test
    void balanceOfOthersNeedsItsOwnNode() {
        join("Alice", "banker.commands.balance");
        // Without the extra balance nodes, "*" is answered as an unknown argument, not with a
        // permission message.
        assertTrue(type("Alice /currency balance *").contains("Couldn't find command"));
    }

    @Test
    void depositReachesOfflinePlayersAndEveryone() throws Exception {
        join("Bob");
        // Bob is offline, so the deposit must reach his saved account.
        type("quit Bob");
        join("Alice", "banker.commands.deposit");
        assertTrue(type("Alice /currency deposit Bob 5").contains("Added 5.0 from Bob"));
        type("join Bob");
        assertEquals(5, balance("Bob"));
        type("Alice /currency deposit * 3");
        // Each player gets 3: Alice 0 + 3 = 3, Bob 5 + 3 = 8.
        await(() -> balance("Alice") == 3 && balance("Bob") == 8);
    }

    @Test
    void withdrawTakesFromOnePlayerOrEveryone() throws Exception {
        join("Bob");
        join("Alice", "banker.commands.withdraw");
        type("Alice /currency withdraw Bob 5");
        assertEquals(-5, balance("Bob"));
        type("Alice /currency withdraw * 2");
        // Negatives are allowed: Bob 0 - 5 = -5, then -5 - 2 = -7; Alice 0 - 2 = -2.
        await(() -> balance("Alice") == -2 && balance("Bob") == -7);
    }

    @Test
    void payMovesMoneyToAnOnlinePlayer() {
        join("Bob");
        join("Alice", "banker.commands.pay");
        // The reply line carries the receiver's name, so the message reaches Bob, not Alice.
        assertTrue(type("Alice /currency pay Bob 4").contains("[Bob] Banker You received 4.0$ from Alice"));
        assertEquals(-4, balance("Alice"));
        assertEquals(4, balance("Bob"));
    }

    @Test
    void payIsUndoneWhenTheSenderCannotBeCharged() throws Exception {
        configure("allowNegative: false\n");
        join("Bob");
        join("Alice", "banker.commands.pay");
        assertTrue(type("Alice /currency pay Bob 4").contains("Not enough money"));
        // Alice has 0 and may not go negative, so Bob must not keep the 4.
        assertEquals(0, balance("Bob"));
    }

    @Test
    void payAllSharesTheAmountAmongOnlinePlayers() throws Exception {
        join("Bob");
        join("Alice", "banker.commands.payall");
        type("Alice /currency payall 10");
        // 10 is split over the two online players, sender included: Alice pays 10 and gets 5 back
        // (-5), and Bob gets 5. Next, 1 splits into 0.5 each: Alice -5 - 1 + 0.5 = -5.5, Bob 5.5.
        await(() -> balance("Alice") == -5 && balance("Bob") == 5);
        type("Alice /currency payall 1");
        await(() -> balance("Alice") == -5.5 && balance("Bob") == 5.5);
    }

    @Test
    void tabCompletesSubcommandsThenTheirSuggestions() {
        join("Alice", "banker.commands.balance.all");
        assertTrue(type("tab Alice /currency pa").endsWith("tab: pay payall"));
        // Name completion keeps the handler's order; after "balance " the subcommand suggests "*"
        // and online names.
        assertTrue(type("tab Alice /currency balance ").endsWith("tab: * Alice"));
    }

    @Test
    void helpListsTheSubcommandsForNoOrAnUnknownOne() {
        join("Alice");
        String out = type("Alice /currency", "Alice /currency nothing");
        // Two help lists of five subcommands each make ten lines.
        assertEquals(10, out.lines().count());
        assertTrue(out.contains("/currency pay - Give a player money"));
    }

    @Test
    void commandsRefuseWhatTheyCheck() {
        join("Bob");
        join("Alice", "banker.commands.pay", "banker.commands.deposit");
        assertTrue(type("Alice /currency pay Bob").contains("Wrong number of arguments"));
        assertTrue(type("Alice /currency pay Bob ten").contains("Given amount is no number"));
        assertTrue(type("Alice /currency pay Bob -1").contains("Given amount cannot be negative"));
        assertTrue(type("Alice /currency pay Carol 1").contains("Given player is not online"));
        assertTrue(type("Alice /currency deposit Carol 1").contains("Couldn't find given player"));
        assertTrue(type("Alice /currency withdraw Bob 1").contains("You don't have permission"));
        // The console is refused before any argument is checked.
        assertTrue(type("console /currency pay Bob 1").contains("[console] Banker Only players can use this command"));
        // None of the refused commands changed Bob's balance.
        assertEquals(0, balance("Bob"));
    }
}
