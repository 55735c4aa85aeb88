/*
 * Flags players whose calls to Check arrive faster than 20 per second. Each call to Check records
 * the call time, and A runs only when the server has not lagged recently and the player has no lag
 * grace period. A counts calls per wall-clock second, folds each finished second into a running
 * average, and raises an alert once that average exceeds 20. All state sits in static synchronized
 * weak-keyed maps, so a player's entries can vanish once the Player object is no longer
 * referenced.
 */
package de.torviza.crashedac.checks.player;

import de.torviza.crashedac.CrashedAC;
import de.torviza.crashedac.checks.enums.CheckName;
import de.torviza.crashedac.utils.Alerts;
import de.torviza.crashedac.utils.Files;
import de.torviza.crashedac.utils.TickUtils;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Timer {

    private static final CrashedAC main = CrashedAC.getMain();
    private static final Files files = main.getFiles();
    private static final FileConfiguration[] flags = files.getFlags();

    /**
     * Violation count per player, raised by one each time the average exceeds 20 and passed to
     * Alerts.flag.
     */
    private static  Map<Player, Integer> vlTimerA = Collections.synchronizedMap(new WeakHashMap<>(100000));
    private static Map<Player, Integer> packets = Collections.synchronizedMap(new WeakHashMap<>(100000));
    private static Map<Player, Double> averagePackets = Collections.synchronizedMap(new WeakHashMap<>(100000));
    private static Map<Player, Long> lastPacket = Collections.synchronizedMap(new WeakHashMap<>(100000));
    /**
     * Start time of a player's lag grace period; while an entry exists, Check skips A for that
     * player.
     */
    private static Map<Player, Long> lagBypass = Collections.synchronizedMap(new WeakHashMap<>(100000));

    /**
     * The wall-clock second each player's count belongs to.
     */
    private static Map<Player, Long> currentSec = Collections.synchronizedMap(new WeakHashMap<>(100000));

    public static void Check(Player player) {

        // A runs only when TickUtils reports more than 500 since the last lag and the player has
        // no grace period.
        if(TickUtils.getLastLagExpired() > 500 && !lagBypass.containsKey(player)) {
            A(player);
        }
        // lift the bypass once the ping plus a margin has passed since the lag
        if(lagBypass.containsKey(player) && System.currentTimeMillis() - lagBypass.get(player) > player.getPing() + 100) {
            lagBypass.remove(player);
        }

        // Stored after A has run, so A measures the gap since the previous call rather than a gap
        // of zero.
        lastPacket.put(player, System.currentTimeMillis());
    }

    private static void A(Player player) {

        if (flags[main.getNumber(player)].getBoolean(CheckName.TIMER.getCheckName()+".A.enabled")) {

            long currentTime = System.currentTimeMillis();
            long sec = currentTime / 1000;

            if(lastPacket.containsKey(player)) {

                long packetTime = currentTime - lastPacket.get(player);

                // A gap of more than 3000 ms counts as player lag: start the grace period and drop
                // the average, so the catch-up that follows begins a fresh average.
                if (packetTime > 3000) {
                    lagBypass.put(player, currentTime);
                    averagePackets.remove(player);
                    return;
                }
            }

            // Still in the same second as the last counted call, so only the count grows.
            if(currentSec.containsKey(player) && currentSec.get(player) == sec) {
                if(packets.containsKey(player)) {
                    packets.put(player, packets.get(player) + 1);
                } else {
                    packets.put(player, 1);
                }
            }
            else {
                // A new second has begun, so the finished second's count is folded into the
                // average before counting restarts.
                if(packets.containsKey(player)) {
                    if(averagePackets.containsKey(player)) {
                        // Weighted average giving the new second one sixth of the weight; for
                        // example, an average of 20 and a count of 26 gives (100 + 26) / 6 = 21,
                        // which flags.
                        averagePackets.put(player, (averagePackets.get(player) * 5 + packets.get(player)) / 6);
                    }
                    else {
                        // The first sample is capped at 20, so a single burst cannot flag on its
                        // own.
                        if (packets.get(player) > 20) {
                            averagePackets.put(player, 20.0);
                        }
                        else {
                            averagePackets.put(player, packets.get(player) + 0.0);
                        }
                    }

                    if(averagePackets.get(player) > 20) {
                        if(vlTimerA.containsKey(player)) {
                            vlTimerA.put(player, vlTimerA.get(player)+1);
                        }
                        else {
                            vlTimerA.put(player, 1);
                        }
                        Alerts.flag(player, CheckName.TIMER, "A", "Average packets per second: " + averagePackets.get(player), vlTimerA.get(player));

                    }
                }
                // The current call opens the new second with a count of 1.
                currentSec.put(player, sec);
                packets.put(player, 1);
            }
        }
    }
}
