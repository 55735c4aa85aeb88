/*
 * Registers a ProtocolLib listener, when constructed, that receives every client window click
 * packet at highest priority. Each packet is stored in the packet field, and its slot number is
 * read into slot. The integer field index is 2 when the server is below v1_17_R1 and 1 otherwise.
 * Both fields are overwritten on every click, whichever player sent it.
 */
package de.torviza.crashedac.listener.packetlistener;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import de.torviza.crashedac.CrashedAC;
import de.torviza.crashedac.utils.Files;
import de.torviza.crashedac.utils.ServerVersion;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class ClientWindowClick {

    private static final CrashedAC main = CrashedAC.getMain();
    @SuppressWarnings("unused")
    private static final Files files = main.getFiles();
    @SuppressWarnings("unused")
    private static final FileConfiguration[] flags = files.getFlags();
    private static final ProtocolManager protocolManager = main.getProtocolManager();

    protected PacketContainer packet;

    /**
     * Holds the slot of the most recent click from any player, not a per-player value.
     */
    private int slot;


    public ClientWindowClick() {
        protocolManager.addPacketListener(new PacketAdapter(main,
                ListenerPriority.HIGHEST,
                PacketType.Play.Client.WINDOW_CLICK){

            @Override
            public void onPacketReceiving(PacketEvent event) {
                packet = event.getPacket();
                Player player = event.getPlayer();
                // Packets with no player attached stop here, so slot keeps the last value read.
                if (player == null) return;
                // The slot field moved to another index in 1.17
                slot = packet.getIntegers().read
                        (ServerVersion.getVersion().isLowerThan(ServerVersion.v1_17_R1) ? 2 : 1);
            }
        });
    }
}
