/*
 * Cancels every move of a player whose name has the freeze flag set, and records through LastFly
 * the moment a player stops flying.
 */
package de.torviza.crashedac.listener;

import de.torviza.crashedac.utils.PlayerFlags;
import de.torviza.crashedac.utils.checkutils.LastFly;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

@SuppressWarnings("unused")
public class MoveListener implements Listener {

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();

        if (PlayerFlags.getFreeze(player.getName())) {
            event.setCancelled(true);
        }

        if (player.isFlying()) {
            isFlying.put(player, true);
        } else {
            // isFlying keeps the state from the previous move, so setLastFly runs once per
            // true-to-false change; a player never seen flying has null and is skipped.
            if (isFlying.get(player) != null && isFlying.get(player)) {
                isFlying.put(player, false);
                LastFly.setLastFly(player);
            }
        }
    }

    private static Map<Player, Boolean> isFlying = Collections.synchronizedMap(new WeakHashMap<>(100000));
    private static HashMap<Player, Double> ground = new HashMap<>(100000);
}
