/*
 * Draws the kill feed and the radar at the end of each HUD frame.
 */
package fyi.coolapps.locknload.mod.mixin;

import fyi.coolapps.locknload.mod.Feed;
import fyi.coolapps.locknload.mod.Radar;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixes into the game's Gui class, so the method below runs as part of each HUD render.
 */
@Mixin(Gui.class)
abstract class GuiMixin {

    /**
     * TAIL places the call after everything else render draws, so the feed and radar are issued
     * last in the frame's HUD.
     */
    @Inject(method = "render", at = @At("TAIL"))
    private void locknload$hud(GuiGraphics graphics, DeltaTracker delta, CallbackInfo info) {
        Feed.render(graphics);
        Radar.render(graphics);
    }
}
