// Stand-in for Minecraft: the items the mod and the stand-in host use.
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;

public final class Items {
    public static final Item AIR = new Item(Identifier.parse("air"));
    public static final Item CROSSBOW = new Item(Identifier.parse("crossbow"));
    public static final Item FILLED_MAP = new Item(Identifier.parse("filled_map"));

    private Items() {
    }
}
