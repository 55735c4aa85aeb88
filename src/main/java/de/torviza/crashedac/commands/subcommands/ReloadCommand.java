/*
 * Reloads the plugin's files through getFiles() and then confirms with the prefixed message.
 * Console may run it, and only the bare name is accepted.
 */
package de.torviza.crashedac.commands.subcommands;

import de.torviza.crashedac.CrashedAC;
import de.torviza.crashedac.commands.SubCommand;
import de.torviza.crashedac.enums.MsgType;
import de.torviza.crashedac.enums.Permissions;

import org.bukkit.command.CommandSender;

/**
 * Re-reads config.yml and the flag files.
 */
public class ReloadCommand extends SubCommand {
    private final CrashedAC plugin;

    public ReloadCommand(CrashedAC plugin) {
        this.plugin = plugin;
    }

    @Override
    protected String getName() {
        return "reload";
    }

    @Override
    protected String getDescription() {
        return "Reloads the config";
    }

    @Override
    protected String getSyntax() {
        return "reload";
    }

    @Override
    protected String getPermission() {
        return Permissions.COMMAND_RELOAD.getPermission();
    }

    @Override
    protected int maxArguments() {
        return 1;
    }

    @Override
    protected boolean canConsoleExecute() {
        return true;
    }

    @Override
    protected void perform(CommandSender p, String[] args) {
        // Reload runs before the reply, and CommandsTest relies on the next join already seeing
        // the rewritten notes and flag descriptions.
        plugin.getFiles().reload();
        p.sendMessage(MsgType.PREFIX.getMessage() + "The config was reloaded");
    }
}
