/*
 * Stores the epoch millisecond time of each setLastFly call per player. getLastFly returns it, or
 * 0 when none, which reads as long ago when subtracted from now.
 */
package de.torviza.crashedac.utils.checkutils;

import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.entity.Player;

public class LastFly {

    private static Map<Player, Long> lastFly = Collections.synchronizedMap(new WeakHashMap<>(100000));

    public static void setLastFly(Player player) {
        Date date = new Date();
        lastFly.put(player, date.getTime());
    }

    public static Long getLastFly(Player player) {
        if(lastFly.get(player) != null)
            return lastFly.get(player);
        return 0L;
    }

}
