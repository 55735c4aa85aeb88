/*
 * Keeps, per player, the last epoch millisecond time a Speed or Jump Boost effect was seen active.
 * Each Check method must be called while the effect runs to refresh that time. Once the effect
 * ends, the value stops updating and so marks roughly when it expired. The getters return 0 when
 * the effect was never seen.
 */
package de.torviza.crashedac.utils.checkutils;

import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

public class PotionEffectExpire {

    private static Map<Player, Long> expiredSpeed = Collections.synchronizedMap(new WeakHashMap<>(100000));
    private static Map<Player, Long> expiredJumpBoost = Collections.synchronizedMap(new WeakHashMap<>(100000));

    public static void CheckSpeed(Player player) {
        if (player.hasPotionEffect(PotionEffectType.SPEED)) {
            Date date = new Date();
            expiredSpeed.put(player, date.getTime());
        }
    }

    public static void CheckJumpBoost(Player player) {
        if (player.hasPotionEffect(PotionEffectType.JUMP)) {
            Date date = new Date();
            expiredJumpBoost.put(player, date.getTime());
        }
    }

    public static Long getJumpBoostExpired(Player player) {
        if(expiredJumpBoost.get(player) != null)
            return expiredJumpBoost.get(player);
        return 0L;
    }

    public static Long getSpeedExpired(Player player) {
        if(expiredSpeed.get(player) != null)
            return expiredSpeed.get(player);
        return 0L;
    }
}
