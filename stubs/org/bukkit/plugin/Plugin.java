// Stand-in for the Spigot 1.20.4 API (no registry serves it): the members CrashedAC and the stand-in host call.
package org.bukkit.plugin;

public interface Plugin {
    PluginDescriptionFile getDescription();

    void onEnable();

    void onDisable();

    String getName();
}
