// Stand-in for ProtocolLib 5.3.0 (served, but it reads the Minecraft server's own classes, so it cannot run here): called members only, same shapes.
package com.comphenix.protocol.events;

import org.bukkit.entity.Player;

public class PacketEvent {
    private final PacketContainer packet;
    private final Player player;

    private PacketEvent(PacketContainer packet, Player player) {
        this.packet = packet;
        this.player = player;
    }

    public static PacketEvent fromClient(Object source, PacketContainer packet, Player client) {
        return new PacketEvent(packet, client);
    }

    public PacketContainer getPacket() {
        return packet;
    }

    public Player getPlayer() {
        return player;
    }
}
