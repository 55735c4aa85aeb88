// Stand-in for ProtocolLib 5.3.0 (served, but it reads the Minecraft server's own classes, so it cannot run here): called members only, same shapes.
package com.comphenix.protocol.reflect;

import java.util.ArrayList;
import java.util.List;

public class StructureModifier<T> {
    private final List<T> values = new ArrayList<>();

    /**
     * Throws IndexOutOfBoundsException for a field the packet does not have.
     */
    public T read(int fieldIndex) {
        return values.get(fieldIndex);
    }

    /**
     * Grows to any index, unlike ProtocolLib.
     */
    public StructureModifier<T> write(int fieldIndex, T value) {
        while (values.size() <= fieldIndex) values.add(null);
        values.set(fieldIndex, value);
        return this;
    }
}
