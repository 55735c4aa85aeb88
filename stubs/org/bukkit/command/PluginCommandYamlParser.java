// Stand-in for the Spigot 1.20.4 API (no registry serves it): how the stand-in host makes a plugin's commands.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class PluginCommandYamlParser {

    public static List<Command> parse(Plugin plugin) {
        List<Command> commands = new ArrayList<>();
        for (String name : plugin.getDescription().getCommands().keySet()) {
            // Reads names only, not aliases.
            commands.add(new PluginCommand(name, plugin));
        }
        return commands;
    }
}
