// Stand-in for the Spigot 1.20.4 API (no registry serves it): the members CrashedAC calls, same shapes.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
