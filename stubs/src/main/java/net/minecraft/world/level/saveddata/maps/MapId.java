// Stand-in for Minecraft: the number of a map.
package net.minecraft.world.level.saveddata.maps;

public record MapId(int id) {
    @Override
    public String toString() {
        return "#" + id;
    }
}
