// Stand-in for the Spigot 1.20.4 API (no registry serves it): the members CrashedAC calls, same shapes.
package org.bukkit.inventory;

public interface Inventory {
    void setItem(int index, ItemStack item);
}
