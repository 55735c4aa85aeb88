// Stand-in for ProtocolLib 5.3.0 (served, but it reads the Minecraft server's own classes, so it cannot run here): called members only, same shapes.
package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketListener;

import org.bukkit.entity.Player;

public interface ProtocolManager {
    void receiveClientPacket(Player sender, PacketContainer packet);

    void addPacketListener(PacketListener listener);
}
