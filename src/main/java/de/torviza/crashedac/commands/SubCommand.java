package de.torviza.crashedac.commands;

import org.bukkit.command.CommandSender;

/**
 * One /crashedac subcommand; CommandManager checks the sender, permission and argument count
 * before perform runs.
 */
public abstract class SubCommand {

    /**
     * Matched against args[0] ignoring case.
     */
    protected abstract String getName();

    protected abstract String getDescription();

    /**
     * Printed after "/crashedac " in the help list and when too many arguments are given.
     */
    protected abstract String getSyntax();

    /**
     * Null when everyone may run it.
     */
    protected abstract String getPermission();

    /**
     * The most arguments allowed, the subcommand's own name included.
     */
    protected abstract int maxArguments();

    protected abstract boolean canConsoleExecute();

    /**
     * args[0] is this subcommand's name, and args.length is at most maxArguments().
     */
    protected abstract void perform(CommandSender p, String[] args);
}
