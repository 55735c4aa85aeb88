// Stand-in for ProtocolLib 5.3.0 (served, but it reads the Minecraft server's own classes, so it cannot run here): called members only, same shapes.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

import java.util.Set;

public class ListeningWhitelist {
    private final ListenerPriority priority;
    private final Set<PacketType> types;

    ListeningWhitelist(ListenerPriority priority, Set<PacketType> types) {
        this.priority = priority;
        this.types = types;
    }

    public ListenerPriority getPriority() {
        return priority;
    }

    public Set<PacketType> getTypes() {
        return types;
    }
}
