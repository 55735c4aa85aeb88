// Stand-in for ProtocolLib 5.3.0 (served, but it reads the Minecraft server's own classes, so it cannot run here): called members only, same shapes.
package com.comphenix.protocol.wrappers;

public abstract class EnumWrappers {

    public enum Direction {
        DOWN, UP, NORTH, SOUTH, WEST, EAST
    }

    public enum PlayerDigType {
        START_DESTROY_BLOCK, ABORT_DESTROY_BLOCK, STOP_DESTROY_BLOCK, DROP_ALL_ITEMS, DROP_ITEM, RELEASE_USE_ITEM, SWAP_HELD_ITEMS
    }

    public enum EntityUseAction {
        INTERACT, ATTACK, INTERACT_AT
    }
}
