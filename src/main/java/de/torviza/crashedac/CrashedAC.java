/*
 * Wires the anticheat together when the plugin is enabled. It stores itself in a static field and
 * loads the config into a Files holder. It then registers the Bukkit listeners, constructs the
 * packet listener objects and TickUtils, and binds the crashedac command. The check classes read
 * main, files and flags in static initializers, so onEnable must set them before any check class
 * is first loaded. getNumber picks, per player, which entry of the flag configuration array a
 * check reads.
 */
package de.torviza.crashedac;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;

import de.torviza.crashedac.commands.CommandManager;
import de.torviza.crashedac.listener.DamageEventsListener;
import de.torviza.crashedac.listener.JoinListener;
import de.torviza.crashedac.listener.MoveListener;
import de.torviza.crashedac.listener.packetlistener.ClientArmAnimation;
import de.torviza.crashedac.listener.packetlistener.ClientBlockDig;
import de.torviza.crashedac.listener.packetlistener.ClientLook;
import de.torviza.crashedac.listener.packetlistener.ClientPosition;
import de.torviza.crashedac.listener.packetlistener.ClientPositionLook;
import de.torviza.crashedac.listener.packetlistener.ClientUseEntity;
import de.torviza.crashedac.listener.packetlistener.ClientWindowClick;
import de.torviza.crashedac.utils.Files;
import de.torviza.crashedac.utils.TickUtils;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class CrashedAC extends JavaPlugin {

    /**
     * Set as the first step of onEnable and null until then, so any static initializer that calls
     * getMain earlier gets null.
     */
    private static CrashedAC main;
    /**
     * Static, so getFiles hands every caller the same holder that the check classes capture.
     */
    private static Files files;
    private static PluginDescriptionFile pluginDescriptionFile;
    private ProtocolManager protocolManager;

    public static CrashedAC getMain() {
        return main;
    }

    @Override
    public void onEnable() {
        main = this;

        getLogger().info("[----------Crashed Anticheat----------]");

        final PluginManager pluginManager = Bukkit.getPluginManager();
        protocolManager = ProtocolLibrary.getProtocolManager();
        pluginDescriptionFile = getDescription();

        getLogger().info("Loading and registering files");
        FileConfiguration config = getConfig();
        // Check classes copy files.getFlags() into static fields when they are first loaded, so
        // this must run before any check class is touched.
        files = new Files(main, config);

        getLogger().info("Loading and registering listeners");
        pluginManager.registerEvents(new JoinListener(), this);
        pluginManager.registerEvents(new MoveListener(), this);
        pluginManager.registerEvents(new DamageEventsListener(), this);
        // These instances are not kept, so any effect they have comes from their constructors.
        new ClientArmAnimation();
        new ClientBlockDig();
        new ClientLook();
        new ClientPosition();
        new ClientPositionLook();
        new ClientUseEntity();
        new ClientWindowClick();
        // Receives this plugin instance, unlike the packet listener objects above.
        new TickUtils(this);

        getLogger().info("Loading and registering commands");
        // Bukkit's getCommand returns null when crashedac is not declared in the plugin
        // description.
        getCommand("crashedac").setExecutor(new CommandManager(this));

        getLogger().info("[----------Crashed Anticheat----------]");
    }

    @Override
    public void onDisable() {
        getLogger().info("[----------Crashed Anticheat----------]");
        getLogger().info("Crashed Anticheat crashed successfully");
        getLogger().info("[----------Crashed Anticheat----------]");
    }

    public Files getFiles() {
        return files;
    }

    public ProtocolManager getProtocolManager() {
        return protocolManager;
    }

    public PluginDescriptionFile getPluginDescriptionFile() {
        return pluginDescriptionFile;
    }

    /**
     * Returns the index into the configured "Files" list that selects a player's flag config. It
     * scans from the highest index down, so the highest granted permission wins; with no match, or
     * an empty list, it returns 0.
     */
    public int getNumber(Player p) {
        List<String> files = getConfig().getStringList("Files");
        // Example: Files = [a, b, c] and the player holds crashedac.config.b. At i=2 both checks
        // fail, and at i=1 the name matches, so 1 is returned.
        for (int i = files.size() - 1; i >= 0; i--) {
            // The permission can be granted either by the numeric index or by the list entry's
            // name.
            if (p.hasPermission("crashedac.config." + i) || p.hasPermission(("crashedac.config." + files.get(i)))) {
                return i;
            }
        }
        return 0;
    }

}
