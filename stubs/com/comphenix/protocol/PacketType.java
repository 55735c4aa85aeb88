// Stand-in for ProtocolLib 5.3.0 (served, but it reads the Minecraft server's own classes, so it cannot run here): called members only, same shapes.
package com.comphenix.protocol;

public class PacketType {
    private PacketType() {
    }

    public static class Play {
        public static class Client {
            public static final PacketType POSITION = new PacketType();
            public static final PacketType POSITION_LOOK = new PacketType();
            public static final PacketType LOOK = new PacketType();
            public static final PacketType ARM_ANIMATION = new PacketType();
            public static final PacketType USE_ENTITY = new PacketType();
            public static final PacketType BLOCK_DIG = new PacketType();
            public static final PacketType WINDOW_CLICK = new PacketType();
        }
    }
}
