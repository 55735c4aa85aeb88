// Stand-in for ProtocolLib 5.3.0 (served, but it reads the Minecraft server's own classes, so it cannot run here): called members only, same shapes.
package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.events.PacketListener;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ProtocolLibrary {

    private static final ProtocolManager manager = new ProtocolManager() {
        private final List<PacketListener> listeners = new CopyOnWriteArrayList<>();

        @Override
        public void addPacketListener(PacketListener listener) {
            listeners.add(listener);
            listeners.sort(Comparator.comparing(l -> l.getReceivingWhitelist().getPriority()));
        }

        /**
         * Hands the packet to every listener of its type, LOWEST first and MONITOR last; a listener
         * that throws is reported and the others still run.
         */
        @Override
        public void receiveClientPacket(Player sender, PacketContainer packet) {
            for (PacketListener listener : listeners) {
                if (!listener.getReceivingWhitelist().getTypes().contains(packet.getType())) continue;
                try {
                    listener.onPacketReceiving(PacketEvent.fromClient(this, packet, sender));
                } catch (RuntimeException e) {
                    Bukkit.getServer().getLogger().log(Level.SEVERE, "[ProtocolLib] Unhandled exception occurred in onPacketReceiving(PacketEvent) for "
                            + listener.getPlugin().getName(), e);
                }
            }
        }
    };

    public static ProtocolManager getProtocolManager() {
        return manager;
    }
}
