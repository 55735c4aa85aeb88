package de.torviza.crashedac.commands.subcommands;

import de.torviza.crashedac.commands.SubCommand;

import org.bukkit.command.CommandSender;

/**
 * The permission is null and perform does nothing.
 */
public class GuiCommand extends SubCommand {

    @Override
    protected String getName() {
        return "gui";
    }

    @Override
    protected String getDescription() {
        return "Open the Anticheat gui of a player";
    }

    @Override
    protected String getSyntax() {
        return "gui <player>";
    }

    @Override
    protected String getPermission() {
        return null;
    }

    @Override
    protected int maxArguments() {
        // Returns zero, unlike the other subcommands, which return their argument count.
        return 0;
    }

    @Override
    protected boolean canConsoleExecute() {
        return false;
    }

    @Override
    protected void perform(CommandSender p, String[] args) {

    }
}
