package de.torviza.crashedac.utils.checkutils;

import java.util.Date;
import java.util.HashMap;

import org.bukkit.entity.Player;

public class LastEntityRide {

    private static HashMap<Player, Long> lastDamage = new HashMap<>(100000);

    /**
     * Stores the time in milliseconds when the player last rode an entity.
     */
    public static void setLastEntityRide(Player player) {
        Date date = new Date();
        lastDamage.put(player, date.getTime());
    }

    /**
     * Returns 0 when no ride was recorded.
     */
    public static Long getLastEntityRide(Player player) {
        if(lastDamage.get(player) != null)
            return lastDamage.get(player);
        return 0L;
    }

}
