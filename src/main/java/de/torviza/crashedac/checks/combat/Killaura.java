/*
 * Runs two combat checks for each player action passed to Check. Check A counts hits and non-hit
 * swings per player and flags when hits per swing exceed 0.85 after more than 25 swings. Check B
 * looks at whether the player is still sprinting one tick after a hit, and flags after three such
 * hits build up in a buffer. Each check first reads its enabled flag from the flags configuration
 * that main.getNumber selects for the player. All counters are static synchronized weak maps keyed
 * by Player, and they are shared between both checks' calls.
 */
package de.torviza.crashedac.checks.combat;

import de.torviza.crashedac.CrashedAC;
import de.torviza.crashedac.checks.enums.CheckName;
import de.torviza.crashedac.utils.Alerts;
import de.torviza.crashedac.utils.Files;
import de.torviza.crashedac.utils.checkutils.LastHit;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Killaura {
    private static final CrashedAC main = CrashedAC.getMain();
    private static final Files files = main.getFiles();
    private static final FileConfiguration[] flags = files.getFlags();

    /**
     * Violation levels only grow here; nothing in this class resets them.
     */
    private static Map<Player, Integer> vlKillauraA = Collections.synchronizedMap(new WeakHashMap<>(100000));
    private static Map<Player, Integer> vlKillauraB = Collections.synchronizedMap(new WeakHashMap<>(100000));
    /**
     * Buffer for B: raised by hits while sprinting, lowered by hits without sprinting, and removed
     * once it reaches zero.
     */
    private static Map<Player, Integer> bufferKillauraB = Collections.synchronizedMap(new WeakHashMap<>(100000));

    /**
     * Swings grows only on calls with hit false, so it counts swings that did not hit, while Hits
     * counts hits.
     */
    private static Map<Player, Integer> Swings = Collections.synchronizedMap(new WeakHashMap<>(100000));
    private static Map<Player, Integer> Hits = Collections.synchronizedMap(new WeakHashMap<>(100000));


    /**
     * Both checks see hits, but only A sees swings that did not land.
     */
    public static void Check(Player player, Boolean hit) {
        A(player, hit);
        if (hit) {
            B(player);
        }
    }


    private static void A(final Player player, Boolean hit) {
        if (flags[main.getNumber(player)].getBoolean(CheckName.KILLAURA.getCheckName() + ".A.enabled")) {
            // Resets both counters before counting the current event, so this event starts a fresh
            // window.
            if (LastHit.getLastHitExpired(player) > 1000) {
                Swings.put(player, 0);
                Hits.put(player, 0);
            }

            if (hit) {
                if (Hits.containsKey(player)) {
                    Hits.put(player, Hits.get(player)+1);
                } else {
                    Hits.put(player, 1);
                }

                // Makes sure Swings has an entry before the division below reads it.
                if (!Swings.containsKey(player)) {
                    Swings.put(player, 0);
                }

                // Example: 26 swings and 23 hits give 23/26 ≈ 0.885, which flags; 20 hits give ≈
                // 0.77, which does not.
                if (Swings.get(player) > 25 && ((double) Hits.get(player) / Swings.get(player) > 0.85)) {
                    if (vlKillauraA.containsKey(player)) {
                        vlKillauraA.put(player, vlKillauraA.get(player)+1);
                    } else {
                        vlKillauraA.put(player, 1);
                    }

                    // Hit ratio times 100, printed as a raw double.
                    Alerts.flag(player, CheckName.KILLAURA, "A", "Accuracy: "+(((double) Hits.get(player) / Swings.get(player))*100)+"%", vlKillauraA.get(player));
                }
            } else {
                if (Swings.containsKey(player)) {
                    Swings.put(player, Swings.get(player)+1);
                } else {
                    Swings.put(player, 1);
                }
            }
        }
    }

    private static void B(final Player player) {
        if (flags[main.getNumber(player)].getBoolean(CheckName.KILLAURA.getCheckName() + ".B.enabled")) {
            // A delay of 1 tick reads the sprint state on the next server tick, on the main
            // thread.
            Bukkit.getScheduler().scheduleSyncDelayedTask(main, new Runnable() {
                @Override
                public void run() {
                    if (player.isSprinting()) {
                        if (bufferKillauraB.containsKey(player)) {
                            bufferKillauraB.put(player, bufferKillauraB.get(player)+1);
                        } else {
                            bufferKillauraB.put(player, 1);
                        }

                        if (bufferKillauraB.get(player) >= 3) {
                            if (vlKillauraB.containsKey(player)) {
                                vlKillauraB.put(player, vlKillauraB.get(player)+1);
                            } else {
                                vlKillauraB.put(player, 1);
                            }

                            Alerts.flag(player, CheckName.KILLAURA, "B", "isSprinting: true", vlKillauraB.get(player));
                        }
                    } else {
                        if (bufferKillauraB.containsKey(player)) {
                            bufferKillauraB.put(player, bufferKillauraB.get(player)-1);

                            // Dropping the entry at zero means the next sprinting hit starts the
                            // buffer again at 1.
                            if (bufferKillauraB.get(player) <= 0) {
                                bufferKillauraB.remove(player);
                            }
                        }
                    }
                }
            }, 1);
        }
    }
}
