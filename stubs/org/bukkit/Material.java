// Stand-in for the Spigot 1.20.4 API (no registry serves it): the materials CrashedAC and the stand-in world use.
package org.bukkit;

public enum Material {
    AIR(false),
    STONE(true),
    WATER(false),
    LADDER(false),
    VINE(false),
    CAVE_VINES(false),
    TWISTING_VINES(false),
    WEEPING_VINES(false),
    SLIME_BLOCK(true),
    ICE(true),
    BLUE_ICE(true),
    FROSTED_ICE(true),
    PACKED_ICE(true),
    PAPER(false);

    private final boolean solid;

    Material(boolean solid) {
        this.solid = solid;
    }

    public boolean isSolid() {
        return solid;
    }
}
