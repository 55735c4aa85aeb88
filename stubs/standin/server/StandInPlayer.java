// Part of the stand-in server (no Minecraft server runs here): a connected player whose state the console sets.
package standin.server;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.hover.content.Content;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

class StandInPlayer implements Player {
    private final StandInServer server;
    private final String name;
    private final Set<String> permissions;
    private final boolean op;
    final int entityId;
    Location location;
    boolean flying;
    boolean sprinting;
    boolean gliding;
    boolean inWater;
    GameMode gameMode = GameMode.SURVIVAL;
    float walkSpeed = 0.2f;
    int ping;
    Entity vehicle;
    float fallDistance;
    final Map<PotionEffectType, PotionEffect> effects = new HashMap<>();

    StandInPlayer(StandInServer server, String name, Set<String> permissions, int entityId, Location location) {
        this.server = server;
        this.name = name;
        this.op = permissions.remove("op");
        this.permissions = permissions;
        this.entityId = entityId;
        this.location = location;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[to " + name + "] " + message);
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Held when granted, or when op: the default of nodes that no plugin declares.
     */
    @Override
    public boolean hasPermission(String node) {
        return op || permissions.contains(node);
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public Entity getVehicle() {
        return vehicle;
    }

    @Override
    public float getFallDistance() {
        return fallDistance;
    }

    @Override
    public boolean isInWater() {
        return inWater;
    }

    /**
     * On ground when the block just under the feet is solid.
     */
    @Override
    public boolean isOnGround() {
        // Unlike Bukkit, where a player's isOnGround reports the client's own flag, this ignores
        // the GROUND word of move lines.
        Location below = getLocation();
        below.setY(below.getY() - 0.01);
        return below.getBlock().getType().isSolid();
    }

    @Override
    public boolean isFlying() {
        return flying;
    }

    @Override
    public boolean isSprinting() {
        return sprinting;
    }

    @Override
    public boolean isGliding() {
        return gliding;
    }

    @Override
    public float getWalkSpeed() {
        return walkSpeed;
    }

    @Override
    public int getPing() {
        return ping;
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    @Override
    public PotionEffect getPotionEffect(PotionEffectType type) {
        return effects.get(type);
    }

    @Override
    public boolean hasPotionEffect(PotionEffectType type) {
        return effects.containsKey(type);
    }

    @Override
    public void setHealth(double health) {
        // Health is neither stored nor range-checked; Bukkit's setHealth throws
        // IllegalArgumentException outside 0 to the maximum health.
        if (health <= 0) server.print("[death] " + name + " died");
    }

    @Override
    public void kickPlayer(String message) {
        // No PlayerQuitEvent is fired, unlike a kick on a real server.
        server.print("[kick " + name + "] " + message);
        server.remove(this);
    }

    /**
     * Prints the title, then each filled slot with its display name and lore.
     */
    @Override
    public InventoryView openInventory(Inventory inventory) {
        StandInServer.StandInInventory opened = (StandInServer.StandInInventory) inventory;
        server.print("[gui " + name + "] " + opened.title());
        for (int slot = 0; slot < opened.slots().length; slot++) {
            ItemStack item = opened.slots()[slot];
            if (item == null) continue;
            ItemMeta meta = item.getItemMeta();
            server.print("[gui " + name + "] slot " + slot + ": " + meta.getDisplayName() + " (lore: " + String.join(" / ", meta.getLore()) + ")");
        }
        // The returned view is empty and no InventoryOpenEvent is fired, unlike Bukkit.
        return new InventoryView() {
        };
    }

    @Override
    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void sendMessage(BaseComponent... components) {
                StringBuilder text = new StringBuilder(BaseComponent.toLegacyText(components));
                for (BaseComponent component : components) {
                    if (component.getHoverEvent() == null) continue;
                    for (Content content : component.getHoverEvent().getContents()) {
                        if (content instanceof Text hover) text.append(" (hover: ").append(hover.getValue()).append(')');
                    }
                }
                StandInPlayer.this.sendMessage(text.toString());
            }
        };
    }
}
