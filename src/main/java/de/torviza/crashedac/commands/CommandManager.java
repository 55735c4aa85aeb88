/*
 * Checks run in a fixed order once a name matches: console senders are refused for player-only
 * subcommands, then a missing permission, then too many arguments. Only a sender that passes all
 * three reaches perform, which gets the full args array with the name still at index 0. The help
 * listing is built from the same list the names are matched against.
 */
package de.torviza.crashedac.commands;

import de.torviza.crashedac.CrashedAC;
import de.torviza.crashedac.commands.subcommands.AlertsCommand;
import de.torviza.crashedac.commands.subcommands.ExceptCommand;
import de.torviza.crashedac.commands.subcommands.FreezeCommand;
import de.torviza.crashedac.commands.subcommands.GuiCommand;
import de.torviza.crashedac.commands.subcommands.ReloadCommand;
import de.torviza.crashedac.enums.MsgType;

import java.util.ArrayList;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Executor of /crashedac: args[0] picks the subcommand by name, case-insensitive; without a match
 * the sender gets the list of subcommands.
 */
public class CommandManager implements CommandExecutor {

    /**
     * Registration order is both the matching order and the order of the help lines.
     */
    private final ArrayList<SubCommand> subCommands = new ArrayList<>();

    public CommandManager(CrashedAC plugin) {
        subCommands.add(new AlertsCommand(plugin));
        subCommands.add(new ExceptCommand(plugin));
        subCommands.add(new FreezeCommand(plugin));
        subCommands.add(new GuiCommand());
        subCommands.add(new ReloadCommand(plugin));
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length > 0) {
            for (SubCommand subCommand : subCommands) {
                if (subCommand.getName().equalsIgnoreCase(args[0])) {
                    // Any sender that is not a Player, console included, is refused before its
                    // permission is even checked.
                    if (!(sender instanceof Player) && !subCommand.canConsoleExecute()) {
                        sender.sendMessage(MsgType.CONSOLE_COMMANDS.getMessage());
                    } else if (subCommand.getPermission() != null && !sender.hasPermission(subCommand.getPermission())) {
                        sender.sendMessage(MsgType.NO_PERMISSION.getMessage());
                    } else if (args.length > subCommand.maxArguments()) {
                        sender.sendMessage("/crashedac " + subCommand.getSyntax());
                    } else {
                        subCommand.perform(sender, args);
                    }
                    // A matched name always returns true, refused or not, so the help list below
                    // is never added to a refusal.
                    return true;
                }
            }
        }

        sender.sendMessage(MsgType.PREFIX.getMessage());
        for (SubCommand subCommand : subCommands) {
            sender.sendMessage("/crashedac " + subCommand.getSyntax() + " - " + subCommand.getDescription());
        }
        return true;
    }
}
