/*
 * Flags rotations where only one axis moves. Each Check call measures the yaw and pitch change
 * since that player's previous call. Check A then counts samples where one change exceeds 1 while
 * the other is exactly 0. All per-player state lives in synchronized WeakHashMaps keyed by Player,
 * so an entry lasts only while the Player object is still strongly reachable elsewhere.
 */
package de.torviza.crashedac.checks.combat;

import de.torviza.crashedac.CrashedAC;
import de.torviza.crashedac.checks.enums.CheckName;
import de.torviza.crashedac.utils.Alerts;
import de.torviza.crashedac.utils.FastMath;
import de.torviza.crashedac.utils.Files;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Aim {

    private static final CrashedAC main = CrashedAC.getMain();
    private static final Files files = main.getFiles();
    private static final FileConfiguration[] flags = files.getFlags();
    /**
     * Violation level for A; it rises by one per alert and is passed to Alerts.flag, and nothing
     * here lowers it.
     */
    private static Map<Player, Integer> vlAimA = Collections.synchronizedMap(new WeakHashMap<>(100000));
    /**
     * Net count of suspicious samples: it rises by 1 on each suspicious sample and falls by 1
     * otherwise.
     */
    private static Map<Player, Integer> bufferAimA = Collections.synchronizedMap(new WeakHashMap<>(100000));

    /**
     * Previous yaw and pitch per player, overwritten on every Check call.
     */
    private static Map<Player, Float> oldYaw = Collections.synchronizedMap(new WeakHashMap<>(100000));
    private static Map<Player, Float> oldPitch = Collections.synchronizedMap(new WeakHashMap<>(100000));

    public static void Check(final Player player) {
        // 0 until the player has a previous rotation to compare with.
        float deltaYaw = 0;
        float deltaPitch = 0;
        if (oldYaw.containsKey(player) && oldPitch.containsKey(player)) {
            deltaYaw = FastMath.onlyPositive(player.getLocation().getYaw() - oldYaw.get(player));
            deltaPitch = FastMath.onlyPositive(player.getLocation().getPitch() - oldPitch.get(player));
        }
        // Stored after the deltas are computed, so the next call compares against this sample.
        oldYaw.put(player, player.getLocation().getYaw());
        oldPitch.put(player, player.getLocation().getPitch());

        // Check itself applies no Except exemption; A only tests the config flag.
        A(player, deltaYaw, deltaPitch);
    }

    private static void A(Player player, Float deltaYaw, Float deltaPitch) {
        // The flag config is looked up through getNumber on every call, so a permission change
        // applies on the next sample.
        if (flags[main.getNumber(player)].getBoolean(CheckName.AIM.getCheckName() + ".A.enabled")) {
            // The inner parentheses group the two single-axis cases before the pitch test applies.
            // Example: deltaYaw 3.2 with deltaPitch 0 at pitch 10 counts as suspicious, but
            // deltaYaw 3.2 with deltaPitch 0.1 does not, and neither does any sample at pitch
            // exactly 90 or -90.
            if ((deltaYaw > 1 && deltaPitch == 0 || deltaYaw == 0 && deltaPitch > 1) && player.getLocation().getPitch() != 90 && player.getLocation().getPitch() != -90) {
                if (bufferAimA.containsKey(player)) {
                    bufferAimA.put(player, bufferAimA.get(player) + 1);
                } else {
                    bufferAimA.put(player, 1);
                }
                // Five suspicious samples in a row bring the buffer to 5 and raise one alert. Each
                // further suspicious sample alerts again until clean samples pull the buffer below
                // 5.
                if (bufferAimA.get(player) >= 5) {
                    if (vlAimA.containsKey(player)) {
                        vlAimA.put(player, vlAimA.get(player) + 1);
                    } else {
                        vlAimA.put(player, 1);
                    }
                    Alerts.flag(player, CheckName.AIM, "A", "Yaw: " + player.getLocation().getYaw() + " Pitch: " + player.getLocation().getPitch() + " DeltaYaw: " + deltaYaw + " DeltaPitch: " + deltaPitch, vlAimA.get(player));
                }
            } else {
                // A clean sample lowers the buffer, and the entry is dropped at 0, so it never
                // goes negative.
                if (bufferAimA.containsKey(player)) {
                    bufferAimA.put(player, bufferAimA.get(player) - 1);
                    if (bufferAimA.get(player) <= 0) {
                        bufferAimA.remove(player);
                    }
                }
            }
        }
    }
}
