/*
 * Flags a player whose client keeps reporting onGround while the server sees the player airborne.
 * A per-player buffer rises by one on each such mismatch and falls by one on any other packet.
 * Both maps are weak, so an entry goes once its Player object is collected.
 */
package de.torviza.crashedac.checks.player;

import de.torviza.crashedac.CrashedAC;
import de.torviza.crashedac.checks.enums.CheckName;
import de.torviza.crashedac.utils.Alerts;
import de.torviza.crashedac.utils.Files;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class GroundSpoof {

    private static final CrashedAC main = CrashedAC.getMain();
    private static final Files files = main.getFiles();
    private static final FileConfiguration[] flags = files.getFlags();

    static Map<Player, Integer> vlGroundspoofA = Collections.synchronizedMap(new WeakHashMap<>(100000));

    private static Map<Player, Integer> bufferGroundspoofA = Collections.synchronizedMap(new WeakHashMap<>(100000));

    public static void Check(Player player, Boolean onground) {
        checkGroundSpoof(player, onground);
    }

    private static void checkGroundSpoof(Player player, Boolean onGround) {
        // The check is switched on per player: main.getNumber picks the flags configuration, and
        // the key is the GROUNDSPOOF name plus ".A.enabled".
        if (flags[main.getNumber(player)].getBoolean(CheckName.GROUNDSPOOF.getCheckName() + ".A.enabled")) {

            // Only client true with server false counts as a mismatch; client false with server
            // true takes the decreasing branch.
            if (onGround && !player.isOnGround()) {

                if (bufferGroundspoofA.containsKey(player)) {
                    bufferGroundspoofA.put(player, bufferGroundspoofA.get(player) + 1);
                } else {
                    bufferGroundspoofA.put(player, 1);
                }

                // Example: five mismatches in a row give buffer 5, vl 1 and an alert. One agreeing
                // packet drops the buffer to 4, so the next mismatch brings it back to 5 and
                // alerts again with vl 2. The vl count never falls in this class.
                if (bufferGroundspoofA.get(player) >= 5) {
                    if (vlGroundspoofA.containsKey(player)) {
                        vlGroundspoofA.put(player, vlGroundspoofA.get(player) + 1);
                    } else {
                        vlGroundspoofA.put(player, 1);
                    }

                    Alerts.flag(player, CheckName.GROUNDSPOOF, "A", "ClientSideOnGround: true ServerSideOnGround: " + player.isOnGround(), vlGroundspoofA.get(player));
                }

            } else {
                if (bufferGroundspoofA.containsKey(player)) {
                    bufferGroundspoofA.put(player, bufferGroundspoofA.get(player) - 1);

                    if (bufferGroundspoofA.get(player) <= 0) {
                        bufferGroundspoofA.remove(player);
                    }
                }
            }
        }
    }
}
