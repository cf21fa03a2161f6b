// Stand-in for Minecraft: what a map draw needs, filled from the map's data before each draw.
package net.minecraft.client.renderer.state;

import net.minecraft.world.level.saveddata.maps.MapId;

public class MapRenderState {
    public MapId id;
}
