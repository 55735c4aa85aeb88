// Stand-in for the Spigot 1.20.4 API (no registry serves it): the members CrashedAC calls, same shapes.
package org.bukkit.potion;

public abstract class PotionEffectType {
    public static final PotionEffectType SPEED = new PotionEffectType() { };
    public static final PotionEffectType JUMP = new PotionEffectType() { };
}
