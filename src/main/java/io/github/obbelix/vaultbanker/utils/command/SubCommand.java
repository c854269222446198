/*
 * Base for one subcommand: CommandHandler reads its package-private name, permission and
 * description to route, check and list it, then calls CommandExecute or CommandTab with the
 * arguments after the name.
 */
package io.github.obbelix.vaultbanker.utils.command;

import io.github.obbelix.vaultbanker.language.Language;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * One subcommand of a command, picked by its name. Running it needs the node
 * "banker.commands." + permission.
 */
public abstract class SubCommand {
    final String name;
    final String permission;
    final String description;

    public SubCommand(String name, String permission, String description) {
        this.name = name;
        this.permission = permission;
        this.description = description;
    }

    public SubCommand(String name, String description) {
        // The node suffix defaults to the name, so a subcommand named pay needs
        // banker.commands.pay.
        this(name, name, description);
    }

    protected abstract void CommandExecute(Player player, String[] args);

    protected abstract List<String> CommandTab(Player player, String[] args);

    protected void SendCommandExecuteError(CommandExecuteError error, CommandSender sender) {
        Language.sendMessage(sender, error.message);
    }

    public enum CommandExecuteError {
        /**
         * Each message starts with &c, which Language translates into a colour code before
         * sending.
         */
        NotEnoughArgs("&cWrong number of arguments"),
        NoPermission("&cYou don't have permission to do this"),
        NotAPlayer("&cOnly players can use this command");

        private final String message;

        CommandExecuteError(String message) {
            this.message = message;
        }
    }
}
