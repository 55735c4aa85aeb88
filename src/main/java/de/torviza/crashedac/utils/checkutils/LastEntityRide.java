/*
 * Stores the epoch millisecond time of each setLastEntityRide call per player. getLastEntityRide
 * returns it, or 0 when there was none, which reads as long ago when subtracted from the current
 * time.
 */
package de.torviza.crashedac.utils.checkutils;

import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.entity.Player;

public class LastEntityRide {

    private static Map<Player, Long> lastEntityRide = Collections.synchronizedMap(new WeakHashMap<>(100000));

    public static void setLastEntityRide(Player player) {
        Date date = new Date();
        lastEntityRide.put(player, date.getTime());
    }

    public static Long getLastEntityRide(Player player) {
        if(lastEntityRide.get(player) != null)
            return lastEntityRide.get(player);
        return 0L;
    }

}
