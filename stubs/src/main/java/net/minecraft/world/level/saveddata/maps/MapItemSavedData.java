// Stand-in for Minecraft: the pixels of a 128x128 map that the client has received.
package net.minecraft.world.level.saveddata.maps;

public class MapItemSavedData {
    public final byte[] colors = new byte[128 * 128];
}
