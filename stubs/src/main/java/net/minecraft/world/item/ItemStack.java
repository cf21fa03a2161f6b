// Stand-in for Minecraft: an item with its components.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;

/**
 * Has no count, unlike Minecraft, where a zero count is empty and matches compares counts.
 */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR);
    private final Item item;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(Item item) {
        this.item = item;
    }

    public boolean is(Item kind) {
        return item == kind;
    }

    public boolean isEmpty() {
        return item == Items.AIR;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) components.get(type);
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }

    /** Same item and components, as the hand renderer compares held stacks. */
    public static boolean matches(ItemStack a, ItemStack b) {
        return a.item == b.item && a.components.equals(b.components);
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder(item.id().toString());
        components.forEach((type, value) -> s.append(' ').append(type.name()).append('=').append(value));
        return s.toString();
    }
}
