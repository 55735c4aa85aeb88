/*
 * Tells whether a player skips a check. It returns true when the player holds the BYPASS
 * permission with the lower-case check name appended (Speed gives "speed"), or has the except flag
 * set. A NullPointerException on the way gives false.
 */
package de.torviza.crashedac.utils;

import de.torviza.crashedac.checks.enums.CheckName;
import de.torviza.crashedac.enums.Permissions;

import java.util.Locale;

import org.bukkit.entity.Player;

public class Except {

    public static boolean exceptCheck(Player player, CheckName checkName) {

        boolean except = false;

        try {
            except = player.hasPermission(Permissions.BYPASS.getPermission() +
                    checkName.getCheckName().toLowerCase(Locale.ROOT)) || PlayerFlags.getExcept(player.getName());
        } catch (NullPointerException ignored) {}

        return except;
    }
}
