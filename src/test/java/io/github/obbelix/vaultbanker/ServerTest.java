package io.github.obbelix.vaultbanker;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Runs the plugin in the stand-in server, loaded from the test class path, in a new folder per test.
 */
abstract class ServerTest {
    @TempDir
    File dir;
    Server server;

    @BeforeEach
    void start() throws Exception {
        server = new Server(dir);
        server.load(getClass().getClassLoader());
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    void restart() throws Exception {
        stop();
        start();
    }

    /** Starts again with these lines as config.yml. */
    void configure(String yaml) throws Exception {
        stop();
        // Written while stopped, so the next start reads it. Settings left out are then added with
        // their defaults.
        Files.writeString(new File(dir, "plugins/VaultBanker/config.yml").toPath(), yaml);
        start();
    }

    void join(String name, String... nodes) {
        server.type("join " + name);
        for (String node : nodes) server.type("perm " + name + " " + node);
    }

    /** Types the lines and returns what they printed, colour codes removed. */
    String type(String... lines) {
        // Only this call's output is returned.
        server.log.clear();
        for (String line : lines) server.type(line);
        return printed();
    }

    String printed() {
        // Locked because commands on other threads add to the log.
        synchronized (server.log) {
            // Drops each § and the code after it, so "§6Hi" becomes "Hi".
            return String.join("\n", server.log).replaceAll("\u00a7.", "");
        }
    }

    /** Waits for what a command does off the main thread. */
    void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times, 50 ms apart, which is about five seconds.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) Thread.sleep(50);
        assertTrue(done.getAsBoolean());
    }

    double balance(String name) {
        return VaultBanker.economy.getBalance(Bukkit.getOfflinePlayer(name));
    }
}
