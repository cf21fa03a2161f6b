// Stand-in for Minecraft: an item kind, known by its id.
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;

public record Item(Identifier id) {
}
