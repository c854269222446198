// Stand-in for the Bukkit API's ServicePriority, lowest first.
package org.bukkit.plugin;

public enum ServicePriority {
    Lowest, Low, Normal, High, Highest
}
