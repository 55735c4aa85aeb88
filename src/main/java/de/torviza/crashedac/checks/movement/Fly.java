/*
 * Detects vertical movement that normal jumping does not explain. Check takes the incoming y and
 * the client's onGround flag and computes deltaY against the player's current location. It runs
 * two checks on that value. A flags upward movement while airborne once JumpHigh exceeds a limit
 * scaled by jump boost. B counts airborne samples with exactly zero vertical change. Each check
 * skips short windows after events recorded by the checkutils timestamps, compared against the
 * current time in milliseconds.
 */
package de.torviza.crashedac.checks.movement;

import de.torviza.crashedac.CrashedAC;
import de.torviza.crashedac.checks.enums.CheckName;
import de.torviza.crashedac.utils.Alerts;
import de.torviza.crashedac.utils.Files;
import de.torviza.crashedac.utils.checkutils.JumpHigh;
import de.torviza.crashedac.utils.checkutils.LastClimb;
import de.torviza.crashedac.utils.checkutils.LastDamage;
import de.torviza.crashedac.utils.checkutils.LastEntityRide;
import de.torviza.crashedac.utils.checkutils.LastFly;
import de.torviza.crashedac.utils.checkutils.LastSlimeBounce;
import de.torviza.crashedac.utils.checkutils.PotionEffectExpire;

import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.GameMode;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Fly {

    private static final CrashedAC main = CrashedAC.getMain();
    private static final Files files = main.getFiles();
    private static final FileConfiguration[] flags = files.getFlags();
    /**
     * Violation levels for A and B; only B has a buffer.
     */
    private static Map<Player, Integer> vlFlyA = Collections.synchronizedMap(new WeakHashMap<>(100000));
    private static Map<Player, Integer> vlFlyB = Collections.synchronizedMap(new WeakHashMap<>(100000));
    private static Map<Player, Integer> bufferFlyB = Collections.synchronizedMap(new WeakHashMap<>(100000));

    public static void Check(final Player player, final Double y, final Boolean onGround) {
        // Positive when the new y is above the player's current location; for example, 65.42
        // against 65.0 gives 0.42.
        final Double deltaY = y - player.getLocation().getY();

        A(player, deltaY, onGround);
        B(player, deltaY, onGround);
    }

    private static void A(Player player, Double deltaY, Boolean onGround) {
        if (flags[main.getNumber(player)].getBoolean(CheckName.FLY.getCheckName() + ".A.enabled")) {
            final Date date = new Date();
            // Base limit for JumpHigh; each jump boost level multiplies it by 1.5.
            Double maxJumpHigh = 1.4;
            final PotionEffect potionEffect = player.getPotionEffect(PotionEffectType.JUMP);
            int amplifier = -1;
            if (potionEffect != null)
                amplifier = potionEffect.getAmplifier();
            // The amplifier is 0-based, so adding 1 gives the level, and the level is 0 with no
            // effect. Example: Jump Boost II has amplifier 1, so the loop runs twice and the limit
            // goes 1.4 → 2.1 → 3.15.
            amplifier += 1;
            for (int i = 0; amplifier > i; i++) {
                maxJumpHigh = maxJumpHigh + (maxJumpHigh / 2.0D);
            }
            // Every condition must hold. The player must be rising more than 0.001 and be airborne
            // by both the client flag and server state. They must not be flying, in water or in
            // creative mode. Each event timestamp must be older than its window, so a climb 300 ms
            // ago, for example, suppresses the check.
            if (deltaY > 0.001 && !onGround && !player.isOnGround() && !player.isFlying()
                    && date.getTime() - LastClimb.getLastClimb(player) > 500L
                    && date.getTime() - LastSlimeBounce.getLastSlimeBounce(player) > 750L && !player.isInWater()
                    && player.getGameMode() != GameMode.CREATIVE
                    && date.getTime() - LastDamage.getLastDamage(player) > 500L
                    && date.getTime() - LastFly.getLastFly(player) > 500L
                    && JumpHigh.getJumpHigh(player) > maxJumpHigh
                    && date.getTime() - PotionEffectExpire.getJumpBoostExpired(player) > 1000L) {
                if (vlFlyA.containsKey(player)) {
                    vlFlyA.put(player, vlFlyA.get(player) + 1);
                } else {
                    vlFlyA.put(player, 1);
                }
                // A has no buffer, so each matching sample raises the level and alerts.
                Alerts.flag(player, CheckName.FLY, "A", "DeltaY: " + deltaY, vlFlyA.get(player));
            }
        }
    }

    private static void B(Player player, Double deltaY, Boolean onGround) {
        if (flags[main.getNumber(player)].getBoolean(CheckName.FLY.getCheckName() + ".B.enabled")) {
            final Date date = new Date();
            // The boxed deltaY unboxes for comparison with 0, so only an exact zero counts as
            // hovering. Riding within 500 ms or climbing within 100 ms excuses the sample.
            if (deltaY == 0 && !player.isFlying() && !onGround && !player.isOnGround() && !player.isInWater()
                    && date.getTime() - LastEntityRide.getLastEntityRide(player) > 500L
                    && date.getTime() - LastClimb.getLastClimb(player) > 100L) {
                if (bufferFlyB.containsKey(player)) {
                    bufferFlyB.put(player, bufferFlyB.get(player) + 1);
                } else {
                    bufferFlyB.put(player, 1);
                }
                // Three hovering samples in a row bring the buffer to 3 and raise an alert, and a
                // fourth alerts again.
                if (bufferFlyB.get(player) >= 3) {
                    if (vlFlyB.containsKey(player)) {
                        vlFlyB.put(player, vlFlyB.get(player) + 1);
                    } else {
                        vlFlyB.put(player, 1);
                    }
                    Alerts.flag(player, CheckName.FLY, "B", "DeltaY: " + deltaY, vlFlyB.get(player));
                }
            } else {
                // Any sample that is not a hover lowers the buffer, and the entry is dropped at 0.
                if (bufferFlyB.containsKey(player)) {
                    bufferFlyB.put(player, bufferFlyB.get(player) - 1);
                    if (bufferFlyB.get(player) <= 0) {
                        bufferFlyB.remove(player);
                    }
                }
            }
        }
    }
}
