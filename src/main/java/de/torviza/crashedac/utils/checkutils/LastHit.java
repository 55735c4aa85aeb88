/*
 * Stores each player's last hit time in milliseconds in a synchronized weak-keyed map and reports
 * how much time has passed since that hit.
 */
package de.torviza.crashedac.utils.checkutils;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.entity.Player;

public class LastHit {

    private static Map<Player, Long> lastHit = Collections.synchronizedMap(new WeakHashMap<>(100000));

    public static void setLastHit(Player player) {

        lastHit.put(player, System.currentTimeMillis());

    }

    public static Long getLastHitExpired(Player player) {

        if (lastHit.get(player) != null) {

            return System.currentTimeMillis() - lastHit.get(player);

        }

        // With no recorded hit, returns the current epoch milliseconds, a very large elapsed time.
        return System.currentTimeMillis();

    }

}
