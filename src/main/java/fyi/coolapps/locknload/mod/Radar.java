/*
 * Draws the map held in the off-hand as a small overlay in the top-left corner of the HUD when
 * that map is marked as the mod's minimap. render() checks the player, level and hidden-GUI
 * option, looks up the map's saved data, fills a shared render state from it and draws it scaled
 * into an 84-pixel box with a dark border.
 */
package fyi.coolapps.locknload.mod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.state.MapRenderState;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

/**
 * The radar, drawn into the HUD while a minimap is in the off-hand.
 */
public final class Radar {

    private Radar() {
    }

    private static final float SIZE = 84.0F;

    /**
     * One state reused across frames and refilled before each draw, so no state is allocated per
     * frame.
     */
    private static final MapRenderState STATE = new MapRenderState();

    /**
     * A filled map whose custom data marks it as the mod's minimap.
     */
    public static boolean is(ItemStack stack) {
        if (stack == null || !stack.is(Items.FILLED_MAP)) {
            return false;
        }
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        // The check is a substring test on the custom data's text form, so the marker anywhere in
        // that text counts.
        return data != null && data.toString().contains("locknload:minimap");
    }

    public static void render(GuiGraphics g) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null || mc.options.hideGui) {
            return;
        }

        ItemStack off = mc.player.getOffhandItem();
        if (!is(off)) {
            return;
        }

        MapId id = off.get(DataComponents.MAP_ID);
        MapItemSavedData saved = id == null ? null : MapItem.getSavedData(id, mc.level);
        // A map with no id, or whose saved data is not found in the client level, draws nothing.
        if (saved == null) {
            return;
        }

        // The renderer turns the map data into a render state, which submitMapRenderState then draws.
        mc.getMapRenderer().extractRenderState(id, saved, STATE);

        int x = 6;
        int y = 6;
        int s = Math.round(SIZE);
        // The backdrop reaches 2 pixels past the map on each side: from 4 to 92 with x = 6 and s =
        // 84, in translucent black.
        g.fill(x - 2, y - 2, x + s + 2, y + s + 2, 0xA0000000);

        // A map is a fixed 128x128; scale it to the size asked for.
        float scale = SIZE / 128.0F;
        // With SIZE 84 the scale is 0.65625, so the 128-unit map covers 84 pixels starting at (6,
        // 6); push and pop keep the transform local to this draw.
        g.pose().pushMatrix();
        g.pose().translate(x, y);
        g.pose().scale(scale, scale);
        g.submitMapRenderState(STATE);
        g.pose().popMatrix();
    }
}
