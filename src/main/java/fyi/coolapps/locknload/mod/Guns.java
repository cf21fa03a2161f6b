/*
 * Reduces an item stack to a gun model number: the first custom model data float of a crossbow,
 * rounded, if it lies in the gun range, otherwise 0, which other classes treat as no gun.
 */
package fyi.coolapps.locknload.mod;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Tells LockLoad guns apart from plain crossbows by their first custom model data float. */
final class Guns {
    private Guns() {}

    // Range of gun model numbers; anything else counts as no gun (0).
    private static final float FIRST = 7310001f, LAST = 7310099f;

    static int model(ItemStack s) {
        // Null stacks and anything that isn't a crossbow are never guns.
        if (s == null || !s.is(Items.CROSSBOW)) return 0;
        var cmd = s.get(DataComponents.CUSTOM_MODEL_DATA);
        Float v = cmd == null ? null : cmd.getFloat(0);
        return v == null || v < FIRST || v > LAST ? 0 : Math.round(v);
    }

    static boolean is(ItemStack s) { return model(s) != 0; }
}
