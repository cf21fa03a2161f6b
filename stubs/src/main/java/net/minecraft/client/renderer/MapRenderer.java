// Stand-in for Minecraft: turns a map's data into the state that a map draw reads.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.state.MapRenderState;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public class MapRenderer {
    public void extractRenderState(MapId id, MapItemSavedData data, MapRenderState state) {
        state.id = id;
    }
}
