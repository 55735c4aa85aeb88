/*
 * Flags horizontal movement faster than limits derived from the player's walk speed. Check takes
 * the new coordinates and onGround from the caller and measures the x and z change against the
 * player's current location. It combines those changes through FastMath.vector3 and passes the
 * result to A and B. A applies a tight on-ground limit with a five-sample buffer. B applies a
 * limit five times higher that alerts on a single sample. Both skip ice surfaces and short windows
 * after speed expiry, damage and flight. B also skips riding and flying, and A also skips gliding.
 */
package de.torviza.crashedac.checks.movement;

import de.torviza.crashedac.CrashedAC;
import de.torviza.crashedac.checks.enums.CheckName;
import de.torviza.crashedac.utils.Alerts;
import de.torviza.crashedac.utils.FastMath;
import de.torviza.crashedac.utils.Files;
import de.torviza.crashedac.utils.checkutils.LastDamage;
import de.torviza.crashedac.utils.checkutils.LastEntityRide;
import de.torviza.crashedac.utils.checkutils.LastFly;
import de.torviza.crashedac.utils.checkutils.PotionEffectExpire;

import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Speed {

    private static final CrashedAC main = CrashedAC.getMain();
    private static final Files files = main.getFiles();
    private static final FileConfiguration[] flags = files.getFlags();

    /**
     * Violation levels for A and B; only A has a buffer.
     */
    private static Map<Player, Integer> vlSpeedA = Collections.synchronizedMap(new WeakHashMap<>(100000));
    private static Map<Player, Integer> vlSpeedB = Collections.synchronizedMap(new WeakHashMap<>(100000));
    private static Map<Player, Integer> bufferSpeedA = Collections.synchronizedMap(new WeakHashMap<>(100000));

    public static void Check(final Player player, final Double x, final Double y, final Double z, Boolean onGround) {
        final Double deltaX = FastMath.onlyPositive(x - player.getLocation().getX());
        final Double deltaY = y - player.getLocation().getY();
        final Double deltaZ = FastMath.onlyPositive(z - player.getLocation().getZ());
        final Double speedXZ = FastMath.vector3(deltaX, deltaZ);
        // A and B receive only the combined horizontal value, not the vertical change.
        A(player, speedXZ, onGround);
        B(player, speedXZ);
    }

    private static void A(Player player, Double speed, Boolean onGround) {
        if (flags[main.getNumber(player)].getBoolean(CheckName.SPEED.getCheckName() + ".A.enabled")) {
            final Date date = new Date();
            Location location = player.getLocation();
            // The block one below the player's position is the surface tested for the four ice
            // types.
            location.setY(location.getY() - 1.0);
            // With Bukkit's default walk speed of 0.2, the limit starts at 0.3 per sample.
            Double maxSpeed = player.getWalkSpeed() * 1.5;

            final PotionEffect potionEffect = player.getPotionEffect(PotionEffectType.SPEED);
            int amplifier = -1;
            if (potionEffect != null)
                amplifier = potionEffect.getAmplifier();
            // Each speed level adds a fifth of the running limit. Example: Speed II has amplifier
            // 1, so the loop runs twice and 0.3 becomes 0.36, then 0.432.
            amplifier += 1;
            for (int i = 0; amplifier > i; i++) {
                maxSpeed = maxSpeed + (maxSpeed / 5.0D);
            }
            // Only samples the client reports as on the ground count here.
            if (speed > maxSpeed && onGround && location.getBlock().getType() != Material.ICE
                    && location.getBlock().getType() != Material.BLUE_ICE
                    && location.getBlock().getType() != Material.FROSTED_ICE
                    && location.getBlock().getType() != Material.PACKED_ICE && !player.isGliding()
                    && date.getTime() - PotionEffectExpire.getSpeedExpired(player) > 500L
                    && date.getTime() - LastDamage.getLastDamage(player) > 500L
                    && date.getTime() - LastFly.getLastFly(player) > 100L) {
                if (bufferSpeedA.containsKey(player)) {
                    bufferSpeedA.put(player, bufferSpeedA.get(player) + 1);
                } else {
                    bufferSpeedA.put(player, 1);
                }
                // Five net fast samples trigger alerts; slow or exempted samples lower the buffer
                // instead.
                if (bufferSpeedA.get(player) >= 5) {
                    if (vlSpeedA.containsKey(player)) {
                        vlSpeedA.put(player, vlSpeedA.get(player) + 1);
                    } else {
                        vlSpeedA.put(player, 1);
                    }
                    Alerts.flag(player, CheckName.SPEED, "A", "Speed: " + speed + " maxSpeed: " + maxSpeed, vlSpeedA.get(player));
                }
            } else {
                // The buffer decays by one per clean sample and is removed at 0, so it never goes
                // negative.
                if (bufferSpeedA.containsKey(player)) {
                    bufferSpeedA.put(player, bufferSpeedA.get(player) - 1);
                    if (bufferSpeedA.get(player) <= 0) {
                        bufferSpeedA.remove(player);
                    }
                }
            }
        }
    }

    private static void B(Player player, Double speed) {
        if (flags[main.getNumber(player)].getBoolean(CheckName.SPEED.getCheckName() + ".B.enabled")) {
            // Five times A's base factor, so walk speed 0.2 gives 1.5, scaled by the same factor
            // of 1.2 per speed level.
            Double maxSpeed = player.getWalkSpeed() * 7.5;
            final PotionEffect potionEffect = player.getPotionEffect(PotionEffectType.SPEED);
            int amplifier = -1;
            if (potionEffect != null)
                amplifier = potionEffect.getAmplifier();
            amplifier += 1;
            for (int i = 0; amplifier > i; i++) {
                maxSpeed = maxSpeed + (maxSpeed / 5.0D);
            }
            final Date date = new Date();
            Location location = player.getLocation();
            location.setY(location.getY() - 1.0);
            // Unlike A, this ignores onGround and has no buffer, so one fast sample alerts. Riding
            // within 250 ms excuses the sample.
            if (speed > maxSpeed && location.getBlock().getType() != Material.ICE && location.getBlock().getType() != Material.BLUE_ICE
                    && location.getBlock().getType() != Material.FROSTED_ICE && location.getBlock().getType() != Material.PACKED_ICE
                    && !player.isFlying() && date.getTime() - LastEntityRide.getLastEntityRide(player) > 250L
                    && date.getTime() - PotionEffectExpire.getSpeedExpired(player) > 500L
                    && date.getTime() - LastDamage.getLastDamage(player) > 500L
                    && date.getTime() - LastFly.getLastFly(player) > 100L) {
                if (vlSpeedB.containsKey(player)) {
                    vlSpeedB.put(player, vlSpeedB.get(player) + 1);
                } else {
                    vlSpeedB.put(player, 1);
                }
                Alerts.flag(player, CheckName.SPEED, "B", "The player moved " + speed + " blocks", vlSpeedB.get(player));
            }
        }
    }
}
