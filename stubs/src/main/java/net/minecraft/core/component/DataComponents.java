// Stand-in for Minecraft: the item stack components the mod reads and writes.
package net.minecraft.core.component;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.level.saveddata.maps.MapId;

/**
 * Holds only four components, each just a name without codecs, unlike Minecraft's registered ones.
 */
public final class DataComponents {
    public static final DataComponentType<CustomModelData> CUSTOM_MODEL_DATA = new DataComponentType<>("custom_model_data");
    public static final DataComponentType<Identifier> ITEM_MODEL = new DataComponentType<>("item_model");
    public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>("custom_data");
    public static final DataComponentType<MapId> MAP_ID = new DataComponentType<>("map_id");

    private DataComponents() {
    }
}
