// Stand-in for the Bukkit API's static access to the server; answers from the stand-in Server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public final class Bukkit {
    static Server server;

    public static Collection<Player> getOnlinePlayers() {
        return server.online.values();
    }

    public static OfflinePlayer[] getOfflinePlayers() {
        return server.players.values().toArray(new OfflinePlayer[0]);
    }

    public static OfflinePlayer getOfflinePlayer(String name) {
        Player player = server.players.get(name);
        return player != null ? player : new OfflinePlayer(name);
    }

    public static Player getPlayer(String name) {
        // Exact name here, while Bukkit also accepts a prefix.
        return server.online.get(name);
    }
}
