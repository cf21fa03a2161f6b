// Stand-in for Minecraft: a map's data that the client has received; the stand-in draws no pixels.
package net.minecraft.world.level.saveddata.maps;

public class MapItemSavedData {
}
