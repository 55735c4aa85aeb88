// Stand-in for the Spigot 1.20.4 API (no registry serves it): the members CrashedAC and the stand-in host call.
package org.bukkit.configuration;

public interface Configuration {
    Object get(String path);
}
