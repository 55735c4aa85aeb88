/*
 * Records the last time, in epoch milliseconds, that a player stood in a ladder or vine-type
 * block. getLastClimb returns it, or 0 when none was recorded.
 */
package de.torviza.crashedac.utils.checkutils;

import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class LastClimb {

    private static Map<Player, Long> lastClimb = Collections.synchronizedMap(new WeakHashMap<>(100000));

    public static void checkClimb(Player player) {

        try {
            // The materials are compared left to right. On a server lacking CAVE_VINES, a ladder
            // or vine still matches before the missing constant is reached and throws.
            if (player.getLocation().getBlock().getType() == Material.LADDER || player.getLocation().getBlock().getType() == Material.VINE
                    || player.getLocation().getBlock().getType() == Material.CAVE_VINES || player.getLocation().getBlock().getType() == Material.TWISTING_VINES
                    || player.getLocation().getBlock().getType() == Material.WEEPING_VINES) {
                Date date = new Date();
                lastClimb.put(player, date.getTime());
            }
        } catch (NoSuchFieldError ignored) {
            // Older server versions lack some of these materials
        }
    }

    public static Long getLastClimb(Player player) {
        if(lastClimb.get(player) != null)
            return lastClimb.get(player);
        return 0L;
    }

}
