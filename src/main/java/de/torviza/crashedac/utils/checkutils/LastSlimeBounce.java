/*
 * Marks the time a player is at or on a slime block. getLastSlimeBounce returns it in epoch
 * milliseconds, or 0 if it was never marked.
 */
package de.torviza.crashedac.utils.checkutils;

import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;

public class LastSlimeBounce {

    private static Map<Player, Long> lastSlimeBounce = Collections.synchronizedMap(new WeakHashMap<>(100000));

    public static void checkSlime(Player player) {

        Date date = new Date();
        // getLocation returns a fresh Location on each call, so lowering below does not move the
        // player or belowCopy.
        Location below = player.getLocation();
        Location belowCopy = player.getLocation();
        below.setY(below.getY() - 1D);
        // belowCopy takes the already lowered Y, so both locations point one block down. The
        // second clause therefore records slime underfoot without the fall-distance condition.
        belowCopy.setY(below.getY());

        if (below.getBlock().getType() == Material.SLIME_BLOCK && player.getFallDistance() > 0.1 ||
                belowCopy.getBlock().getType() == Material.SLIME_BLOCK ||
                player.getLocation().getBlock().getType() == Material.SLIME_BLOCK) {

            lastSlimeBounce.put(player, date.getTime());

        }
    }

    public static Long getLastSlimeBounce(Player player) {
        if (lastSlimeBounce.get(player) != null)
            return lastSlimeBounce.get(player);
        return 0L;
    }

}
