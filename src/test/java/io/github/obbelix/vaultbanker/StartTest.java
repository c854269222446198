/*
 * Checks what survives stopping and starting: player and bank accounts saved on stop and on quit,
 * players online before the plugin loads, and config.yml settings that take effect while missing
 * defaults are added to the file.
 */
package io.github.obbelix.vaultbanker;

import java.io.File;
import java.nio.file.Files;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class StartTest extends ServerTest {
    private static final String[] BANK = {"banker.commands.bank.create", "banker.banks.1", "banker.commands.bank.deposit", "banker.commands.bank.balance"};

    @Test
    void stopSavesAccountsAndBanksAndStartSetsUpPlayersAlreadyOnline() throws Exception {
        join("Alice", BANK);
        VaultBanker.economy.depositPlayer(Bukkit.getPlayer("Alice"), 30);
        type("Alice /bank create", "Alice /bank deposit 1 20");
        stop();
        server = new Server(dir);
        // Alice joins before load, so the plugin must set up accounts for players already online.
        join("Alice", BANK);
        server.load(getClass().getClassLoader());
        // 30 deposited and 20 moved to the bank leaves 10.
        assertEquals(10, balance("Alice"));
        assertTrue(type("Alice /bank balance").contains("Current balance on bank: 20.0"));
    }

    @Test
    void quitSavesAndUnloadsTheAccountAndJoinLoadsIt() {
        join("Alice");
        UUID uuid = Bukkit.getPlayer("Alice").getUniqueId();
        VaultBanker.economy.depositPlayer(Bukkit.getPlayer("Alice"), 5.5);
        type("quit Alice");
        // Quitting drops the loaded account and writes it to Users/<uuid>.account.
        assertFalse(VaultBanker.USER_ACCOUNTS.containsKey(uuid));
        assertTrue(new File(dir, "plugins/VaultBanker/Users/" + uuid + ".account").exists());
        type("join Alice");
        // Joining reads the file back, keeping the fraction 5.5.
        assertEquals(5.5, VaultBanker.USER_ACCOUNTS.get(uuid).getBalance());
    }

    @Test
    void settingsOfConfigTakeEffectAndStay() throws Exception {
        configure("formatting: '{amount} coins'\nprefix: '[Bank]'\nallowNegative: false\ncommandDescriptions: false\n"
                + "start:\n  playerMoney: 50\n  bankMoney: 7\n");
        join("Alice", "banker.commands.withdraw", "banker.commands.bank.create", "banker.banks.1", "banker.commands.bank.balance");
        // start.playerMoney gives a new player 50.
        assertEquals(50, balance("Alice"));
        assertEquals("50.0 coins", VaultBanker.economy.format(50));
        String out = type("Alice /currency withdraw Alice 60", "Alice /bank create", "Alice /bank balance", "Alice /currency");
        // Withdrawing 60 from 50 with allowNegative false fails, and the reply carries the
        // configured prefix.
        assertTrue(out.contains("[Alice] [Bank] Not enough money"));
        assertTrue(out.contains("Current balance on bank: 7.0"));
        // With commandDescriptions false the help shows the commands without their descriptions.
        assertTrue(out.contains("/currency pay") && !out.contains("Give a player money"));
        String config = Files.readString(new File(dir, "plugins/VaultBanker/config.yml").toPath());
        // The owner's prefix is kept, and a setting that was absent, such as singular, is written
        // with its default.
        assertTrue(config.contains("prefix: '[Bank]'") && config.contains("singular: Money"));
    }
}
