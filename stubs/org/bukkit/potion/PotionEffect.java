// Stand-in for the Spigot 1.20.4 API (no registry serves it): the members CrashedAC calls, same shapes.
package org.bukkit.potion;

public final class PotionEffect {
    private final int amplifier;

    /**
     * Type and duration are dropped; Bukkit keeps both.
     */
    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        this.amplifier = amplifier;
    }

    public int getAmplifier() {
        return amplifier;
    }
}
