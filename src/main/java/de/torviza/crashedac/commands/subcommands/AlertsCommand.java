/*
 * Lets a player flip their own alert flag, stored in PlayerFlags under the sender's name.
 * CommandManager keeps console senders out because canConsoleExecute is false, and it refuses any
 * extra argument because maxArguments is 1.
 */
package de.torviza.crashedac.commands.subcommands;

import de.torviza.crashedac.CrashedAC;
import de.torviza.crashedac.commands.SubCommand;
import de.torviza.crashedac.enums.MsgType;
import de.torviza.crashedac.enums.Permissions;
import de.torviza.crashedac.utils.PlayerFlags;

import org.bukkit.command.CommandSender;

/**
 * Toggles whether the sender gets alerts, keyed by name.
 */
public class AlertsCommand extends SubCommand {
    private final CrashedAC plugin;

    public AlertsCommand(CrashedAC plugin) {
        this.plugin = plugin;
    }

    @Override
    protected String getName() {
        return "alerts";
    }

    @Override
    protected String getDescription() {
        return "Turns your alerts on or off";
    }

    @Override
    protected String getSyntax() {
        return "alerts";
    }

    @Override
    protected String getPermission() {
        return Permissions.COMMAND_ALERTS.getPermission();
    }

    @Override
    protected int maxArguments() {
        return 1;
    }

    @Override
    protected boolean canConsoleExecute() {
        return false;
    }

    @Override
    protected void perform(CommandSender p, String[] args) {
        // Alerts are on until the first call turns them off.
        if (PlayerFlags.getAlert(p.getName())) {
            // Turning alerts off here means the next call takes the else branch and turns them
            // back on.
            PlayerFlags.setAlert(p.getName(), false);
            p.sendMessage(MsgType.ALERT_DISABLE_MESSAGE.getMessage());
        } else {
            PlayerFlags.setAlert(p.getName(), true);
            // The flag is keyed by name, so the setting follows the player name rather than the
            // sender object.
            p.sendMessage(MsgType.ALERT_ENABLE_MESSAGE.getMessage());
        }
    }
}
