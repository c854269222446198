/*
 * Routes a command to one of its SubCommands by the first argument and answers with the list of
 * subcommands when none matches. For a match, onCommand checks in turn that the sender is a player
 * and holds "banker.commands." plus the subcommand's permission, then passes on the remaining
 * arguments. Tab completion offers names for the first argument and asks the matched subcommand
 * after that.
 */
package io.github.obbelix.vaultbanker.utils.command;

import io.github.obbelix.vaultbanker.VaultBanker;
import io.github.obbelix.vaultbanker.language.Language;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * A command whose first argument picks one of its subcommands; the rest go to it.
 */
public abstract class CommandHandler implements CommandExecutor, TabCompleter {
    private final List<SubCommand> subCommands;

    protected CommandHandler(SubCommand... subCommands) {
        // List.of keeps the given order, which becomes the order of the help list and of name
        // completion, and makes the list unmodifiable.
        this.subCommands = List.of(subCommands);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        SubCommand sub = find(args);
        if (sub == null) {
            // No or an unknown subcommand: list them all.
            boolean descriptions = (boolean) VaultBanker.getConfigManager().getConfig("commandDescriptions").getValue();
            // With commandDescriptions true each line reads like "/currency pay - Give a player
            // money"; with false only the command part is sent.
            for (SubCommand each : subCommands)
                Language.sendMessage(sender, "/" + label + " " + each.name + (descriptions ? " &7- " + each.description : ""));
        } else if (!(sender instanceof Player)) {
            // The player check comes before the permission check, so the console gets the
            // not-a-player message for any known subcommand.
            sub.SendCommandExecuteError(SubCommand.CommandExecuteError.NotAPlayer, sender);
        } else if (!((Player) sender).hasPermission("banker.commands." + sub.permission)) {
            sub.SendCommandExecuteError(SubCommand.CommandExecuteError.NoPermission, sender);
        } else {
            // The subcommand gets only the arguments after its name: "/bank deposit 2 3" hands it
            // ["2", "3"].
            sub.CommandExecute((Player) sender, Arrays.copyOfRange(args, 1, args.length));
        }
        // Always true, so Bukkit never shows the command's usage text; each error goes out as a
        // message instead.
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        if (args.length <= 1) {
            String typed = args.length == 0 ? "" : args[0];
            // The prefix match is case-sensitive, unlike find: "pa" gives pay and payall, and an
            // empty first argument lists every name.
            return subCommands.stream().map(sub -> sub.name).filter(name -> name.startsWith(typed)).collect(Collectors.toList());
        }
        SubCommand sub = find(args);
        return sub == null || !(sender instanceof Player) ? null : sub.CommandTab((Player) sender, Arrays.copyOfRange(args, 1, args.length));
    }

    private SubCommand find(String[] args) {
        for (SubCommand sub : subCommands)
            if (args.length > 0 && sub.name.equalsIgnoreCase(args[0])) return sub;
        return null;
    }
}
