// Stand-in for the Spigot 1.20.4 API (no registry serves it): the members CrashedAC calls, same shapes.
package org.bukkit.inventory;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private Meta meta = new Meta(null, null);

    /**
     * Keeps no type.
     */
    public ItemStack(Material type) {
    }

    /**
     * A copy, as on a real server: changes to it count once it is set back with setItemMeta.
     */
    public ItemMeta getItemMeta() {
        // Given even for AIR, where Bukkit returns null.
        return new Meta(meta.displayName, meta.lore);
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = new Meta(itemMeta.getDisplayName(), itemMeta.getLore());
        return true;
    }

    private static final class Meta implements ItemMeta {
        private String displayName;
        private List<String> lore;

        private Meta(String displayName, List<String> lore) {
            this.displayName = displayName;
            this.lore = lore;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public void setDisplayName(String name) {
            displayName = name;
        }

        @Override
        public List<String> getLore() {
            return lore;
        }

        @Override
        public void setLore(List<String> lore) {
            this.lore = lore;
        }
    }
}
