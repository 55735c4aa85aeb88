// Stand-in for ProtocolLib 5.3.0 (served, but it reads the Minecraft server's own classes, so it cannot run here): called members only, same shapes.
package com.comphenix.protocol.events;

import org.bukkit.plugin.Plugin;

public interface PacketListener {
    void onPacketReceiving(PacketEvent event);

    ListeningWhitelist getReceivingWhitelist();

    Plugin getPlugin();
}
