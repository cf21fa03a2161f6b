// Stand-in for Minecraft: the kind of a value that an item stack can carry.
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {
}
