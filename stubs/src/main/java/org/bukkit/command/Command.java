// Stand-in for the Bukkit API's Command: the project only hands it on.
package org.bukkit.command;

public abstract class Command {
}
