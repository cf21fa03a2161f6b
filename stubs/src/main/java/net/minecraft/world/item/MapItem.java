// Stand-in for Minecraft: the filled map item's lookup of a map's data in a world.
package net.minecraft.world.item;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public final class MapItem {
    private MapItem() {
    }

    public static MapItemSavedData getSavedData(MapId id, Level level) {
        return level.maps.get(id);
    }
}
