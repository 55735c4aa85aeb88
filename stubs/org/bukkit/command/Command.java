// Stand-in for the Spigot 1.20.4 API (no registry serves it): the members CrashedAC and the stand-in host call.
package org.bukkit.command;

public abstract class Command {
    private final String name;

    protected Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
}
