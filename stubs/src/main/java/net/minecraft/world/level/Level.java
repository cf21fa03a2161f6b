// Stand-in for Minecraft: the world the client is in, holding the map data it has received.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public class Level {
    public final Map<MapId, MapItemSavedData> maps = new HashMap<>();
}
