/*
 * Toggles the freeze flag of an online player found by exact, case-sensitive name and tells the
 * sender which way it flipped. MoveListener cancels moves for names whose freeze flag is set.
 */
package de.torviza.crashedac.commands.subcommands;

import de.torviza.crashedac.CrashedAC;
import de.torviza.crashedac.commands.SubCommand;
import de.torviza.crashedac.enums.MsgType;
import de.torviza.crashedac.enums.Permissions;
import de.torviza.crashedac.utils.PlayerFlags;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FreezeCommand extends SubCommand {
    private final CrashedAC plugin;

    public FreezeCommand(CrashedAC plugin) {
        this.plugin = plugin;
    }

    @Override
    protected String getName() {
        return "freeze";
    }

    @Override
    protected String getDescription() {
        return "Freeze a player";
    }

    @Override
    protected String getSyntax() {
        return "freeze <player>";
    }

    @Override
    protected String getPermission() {
        return Permissions.COMMAND_FREEZE.getPermission();
    }

    @Override
    protected int maxArguments() {
        // args[0] is "freeze" and args[1] is the target name.
        return 2;
    }

    @Override
    protected boolean canConsoleExecute() {
        return true;
    }

    @Override
    protected void perform(CommandSender p, String[] args) {
        // With no name argument, args[1] throws, the exception is swallowed and the sender gets no
        // reply. An unknown or offline name also ends the loop with no reply.
        try {
            for (Player player : Bukkit.getOnlinePlayers()) {
                if (player.getName().equals(args[1])) {
                    // args[1] and player.getName() are equal here, so the flag is read and written
                    // under the same key.
                    if (PlayerFlags.getFreeze(args[1])) {
                        PlayerFlags.setFreeze(player.getName(), false);
                        // %player% in the configured message is replaced with the target's name.
                        String msg = MsgType.FREEZE_DISABLE_MESSAGE.getMessage().replace("%player%", player.getName());
                        p.sendMessage(msg);
                        break;
                    } else {
                        PlayerFlags.setFreeze(player.getName(), true);
                        String msg = MsgType.FREEZE_ENABLE_MESSAGE.getMessage().replace("%player%", player.getName());
                        p.sendMessage(msg);
                        break;
                    }
                }
            }
        } catch (ArrayIndexOutOfBoundsException ignored) {
        }
    }
}
