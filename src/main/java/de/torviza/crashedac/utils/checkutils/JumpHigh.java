/*
 * Keeps one ground height per player and reports how far above it the player now is.
 * setServerGround and setPlayerGround write the same map, so the later call wins. getJumpHigh
 * returns the current Y minus that height, 0 when none is stored, and never less than 0: at Y 68.5
 * with ground 64 it returns 4.5.
 */
package de.torviza.crashedac.utils.checkutils;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.entity.Player;

public class JumpHigh {

    private static Map<Player, Double> playerGround = Collections.synchronizedMap(new WeakHashMap<>(100000));

    public static void setServerGround(Player player, Double ground) {
        playerGround.put(player, ground);
    }

    public static void setPlayerGround(Player player, Double ground) {
        playerGround.put(player, ground);
    }

    public static Double getJumpHigh(Player player) {
        double distance = 0;
        if (playerGround.get(player) != null) {
            distance = player.getLocation().getY() - playerGround.get(player);
        }

        if (distance < 0)
            distance = 0D;

        return distance;
    }

}
