// Stand-in for ProtocolLib 5.3.0 (served, but it reads the Minecraft server's own classes, so it cannot run here): called members only, same shapes.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.BlockPosition;
import com.comphenix.protocol.wrappers.EnumWrappers;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the typed fields the sender wrote, each kind indexed from 0 in the packet's field order.
 */
public class PacketContainer {
    private final PacketType type;
    private final Map<Class<?>, StructureModifier<?>> fields = new HashMap<>();

    /**
     * Starts fieldless, so unwritten fields throw on read; ProtocolLib's real packet reads them as
     * defaults.
     */
    public PacketContainer(PacketType type) {
        this.type = type;
    }

    public PacketType getType() {
        return type;
    }

    @SuppressWarnings("unchecked")
    private <T> StructureModifier<T> fields(Class<T> fieldType) {
        return (StructureModifier<T>) fields.computeIfAbsent(fieldType, t -> new StructureModifier<>());
    }

    public StructureModifier<Double> getDoubles() {
        return fields(Double.class);
    }

    public StructureModifier<Boolean> getBooleans() {
        return fields(Boolean.class);
    }

    public StructureModifier<Integer> getIntegers() {
        return fields(Integer.class);
    }

    public StructureModifier<BlockPosition> getBlockPositionModifier() {
        return fields(BlockPosition.class);
    }

    public StructureModifier<EnumWrappers.Direction> getDirections() {
        return fields(EnumWrappers.Direction.class);
    }

    public StructureModifier<EnumWrappers.PlayerDigType> getPlayerDigTypes() {
        return fields(EnumWrappers.PlayerDigType.class);
    }

    public StructureModifier<EnumWrappers.EntityUseAction> getEntityUseActions() {
        return fields(EnumWrappers.EntityUseAction.class);
    }
}
