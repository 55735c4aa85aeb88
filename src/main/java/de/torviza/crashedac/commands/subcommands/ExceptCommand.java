/*
 * Toggles the sender's except mode, stored in PlayerFlags under the sender's name, and replies
 * with the enable or disable message.
 */
package de.torviza.crashedac.commands.subcommands;

import de.torviza.crashedac.CrashedAC;
import de.torviza.crashedac.commands.SubCommand;
import de.torviza.crashedac.enums.MsgType;
import de.torviza.crashedac.enums.Permissions;
import de.torviza.crashedac.utils.PlayerFlags;

import org.bukkit.command.CommandSender;

public class ExceptCommand extends SubCommand {
    private final CrashedAC plugin;

    public ExceptCommand(CrashedAC plugin) {
        this.plugin = plugin;
    }

    @Override
    protected String getName() {
        return "except";
    }

    @Override
    protected String getDescription() {
        return "Prevents you from getting flagged";
    }

    @Override
    protected String getSyntax() {
        return "except";
    }

    @Override
    protected String getPermission() {
        return Permissions.COMMAND_EXCEPT.getPermission();
    }

    @Override
    protected int maxArguments() {
        // args[0] is the subcommand itself, so 1 allows no further argument.
        return 1;
    }

    @Override
    protected boolean canConsoleExecute() {
        // The console cannot run it; every call toggles the flag of whoever sent it.
        return false;
    }

    @Override
    protected void perform(CommandSender p, String[] args) {
        // The read and both writes use the same name, so running the command twice returns the
        // flag to where it started.
        if (PlayerFlags.getExcept(p.getName())) {
            PlayerFlags.setExcept(p.getName(), false);
            p.sendMessage(MsgType.EXCEPT_DISABLE_MESSAGE.getMessage());
        } else {
            PlayerFlags.setExcept(p.getName(), true);
            p.sendMessage(MsgType.EXCEPT_ENABLE_MESSAGE.getMessage());
        }
    }
}
