// Stand-in for Minecraft: the custom model data component, of which the mod reads the floats.
package net.minecraft.world.item.component;

import java.util.List;

public record CustomModelData(List<Float> floats) {
    /** The float at the index, or null past the end. */
    public Float getFloat(int index) {
        return index < floats.size() ? floats.get(index) : null;
    }

    @Override
    public String toString() {
        return floats.toString();
    }
}
