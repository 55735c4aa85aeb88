/*
 * Estimates the horizontal distance of an attack when one player damages another, and flags it
 * against the configured maxReach. Check narrows the damage event to player-versus-player and
 * skips attackers that Except exempts. A flattens both locations to y=0 and samples points around
 * the edge of a square of half-width 0.3 centred on the target. It keeps the shortest distance
 * from those points to the attacker.
 */
package de.torviza.crashedac.checks.combat;

import de.torviza.crashedac.CrashedAC;
import de.torviza.crashedac.checks.enums.CheckName;
import de.torviza.crashedac.utils.Alerts;
import de.torviza.crashedac.utils.Except;
import de.torviza.crashedac.utils.Files;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class Reach {

    private static final CrashedAC main = CrashedAC.getMain();
    private static final Files files = main.getFiles();
    private static final FileConfiguration[] flags = files.getFlags();
    /**
     * Violation level per attacker; it rises by one per alert and nothing here lowers it.
     */
    private static Map<Player, Integer> vlReachA = Collections.synchronizedMap(new WeakHashMap<>(100000));

    public static void Check(EntityDamageByEntityEvent e) {
        if (e.getDamager() instanceof Player) {
            final Player player = (Player) e.getDamager();
            if (e.getEntity() instanceof Player) {
                final Player target = (Player) e.getEntity();
                // Exempt attackers skip A entirely, so no distance is measured for them.
                if (!Except.exceptCheck(player, CheckName.REACH)) {
                    A(player, target.getLocation());
                }
            }
        }
    }

    private static void A(Player player, Location loc) {
        if (flags[main.getNumber(player)].getBoolean(CheckName.REACH.getCheckName() + ".A.enabled")) {
            // Starting value for the minimum, so reach never reports more than 10 even when every
            // sampled point is farther away.
            double reach = 10.0;
            final double maxReach = flags[main.getNumber(player)].getDouble(CheckName.REACH.getCheckName() + ".A.maxReach");
            final Location loc2 = player.getLocation();
            // Zeroing Y on both points makes every distance horizontal, so height difference never
            // counts toward reach.
            loc2.setY(0);
            loc.setY(0);
            // walk around the edge of the target's hitbox and keep the shortest horizontal distance
            loc.setX(loc.getX() + 0.3);
            loc.setZ(loc.getZ() + 0.3);
            // Each of the four loops moves 0.1 six times, so together they visit 24 points on the
            // square's edge and end back at the starting corner. Example: an attacker 3.5 blocks
            // due west of the target's centre is nearest to the west edge point at z≈0, giving
            // reach 3.2.
            for (int i = 5; i >= 0; i--) {
                loc.setX(loc.getX() - 0.1);
                if (loc2.distance(loc) < reach) {
                    reach = loc2.distance(loc);
                }
            }
            for (int i = 5; i >= 0; i--) {
                loc.setZ(loc.getZ() - 0.1);
                if (loc2.distance(loc) < reach) {
                    reach = loc2.distance(loc);
                }
            }
            for (int i = 5; i >= 0; i--) {
                loc.setX(loc.getX() + 0.1);
                if (loc2.distance(loc) < reach) {
                    reach = loc2.distance(loc);
                }
            }
            for (int i = 5; i >= 0; i--) {
                loc.setZ(loc.getZ() + 0.1);
                if (loc2.distance(loc) < reach) {
                    reach = loc2.distance(loc);
                }
            }
            // There is no buffer: any single hit strictly above maxReach raises the level and
            // alerts.
            if (reach > maxReach) {
                if (vlReachA.containsKey(player)) {
                    vlReachA.put(player, vlReachA.get(player) + 1);
                } else {
                    vlReachA.put(player, 1);
                }
                Alerts.flag(player, CheckName.REACH, "A", "Reach: " + reach + " MaxReach: " + maxReach, vlReachA.get(player));
            }
        }
    }
}
