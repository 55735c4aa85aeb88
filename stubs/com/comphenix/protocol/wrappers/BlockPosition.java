// Stand-in for ProtocolLib 5.3.0 (served, but it reads the Minecraft server's own classes, so it cannot run here): called members only, same shapes.
package com.comphenix.protocol.wrappers;

public class BlockPosition {
    protected final int x;
    protected final int y;
    protected final int z;

    public BlockPosition(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
