// Stand-in for the Spigot 1.20.4 API (no registry serves it): the members CrashedAC and the stand-in host call, same shapes.
package org.bukkit.inventory.meta;

import java.util.List;

public interface ItemMeta {
    String getDisplayName();

    void setDisplayName(String name);

    List<String> getLore();

    void setLore(List<String> lore);
}
