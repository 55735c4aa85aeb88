/*
 * Its constructor registers a ProtocolLib listener at HIGHEST priority for client block-dig
 * packets. The listener stores each packet's block position, face and dig type in instance fields.
 * Every received packet overwrites these fields whichever player sent it, so they hold only the
 * latest packet's values.
 */
package de.torviza.crashedac.listener.packetlistener;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.BlockPosition;
import com.comphenix.protocol.wrappers.EnumWrappers;

import de.torviza.crashedac.CrashedAC;
import de.torviza.crashedac.utils.Files;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class ClientBlockDig {

    //Needed vars
    private BlockPosition location;
    private EnumWrappers.Direction direction;
    private EnumWrappers.PlayerDigType status;
    //End

    //Get needed classes
    private static final CrashedAC main = CrashedAC.getMain();
    /**
     * These static fields call CrashedAC.getMain() when the class loads, so the main plugin
     * instance and its files must exist before this class is first used.
     */
    private static final Files files = main.getFiles();
    private static final FileConfiguration[] flags = files.getFlags();

    private static final ProtocolManager protocolManager = main.getProtocolManager();
    //End of getting needed classes

    //Packet
    protected PacketContainer packet;
    //End

    public ClientBlockDig() {

        // Each constructor call registers one more listener, so constructing this twice reads
        // every packet twice.
        protocolManager.addPacketListener(
                new PacketAdapter(main, ListenerPriority.HIGHEST, PacketType.Play.Client.BLOCK_DIG) {
                    @Override
                    public void onPacketReceiving(PacketEvent event) {
                        packet = event.getPacket(); //Get the packet received
                        Player p = event.getPlayer(); //Get the player
                        // A packet with no player ends here, before any field changes.
                        if (p == null) return; //Return on null

                        /*
                        | -> -> -> -> -> Packet Reader <- <- <- <- <- |
                        \/ \/ \/ \/ \/ \/ \/ \/ \/ \/ \/ \/ \/ \/ \/ \/
                         */

                        location = packet.getBlockPositionModifier().read(0);
                        // read(0) takes the first field of each type in the packet.
                        direction = packet.getDirections().read(0);
                        status = packet.getPlayerDigTypes().read(0);

                        /*
                        /\ /\ /\ /\ /\ /\ /\ /\ /\ /\ /\ /\ /\ /\ /\ /\
                        | -> -> -> -> -> Packet Reader <- <- <- <- <- |
                         */

                    }
                });

        }
}
