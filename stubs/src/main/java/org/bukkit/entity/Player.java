// Stand-in for the Bukkit API's Player: holds only the permissions granted to it, and hands what it
// is sent to the stand-in server's output.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class Player extends OfflinePlayer implements CommandSender {
    public final Set<String> permissions = new HashSet<>();
    private final Consumer<String> output;

    public Player(String name, Consumer<String> output) {
        super(name);
        this.output = output;
    }

    /**
     * Only granted nodes count here; Bukkit also honours op status and permission defaults.
     */
    public boolean hasPermission(String node) {
        return permissions.contains(node);
    }

    @Override
    public void sendMessage(String message) {
        output.accept("[" + getName() + "] " + message);
    }
}
