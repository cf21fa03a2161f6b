// Stand-in for Minecraft: an item's free-form data, kept as its text (SNBT) form.
package net.minecraft.world.item.component;

public record CustomData(String tag) {
    @Override
    public String toString() {
        return tag;
    }
}
