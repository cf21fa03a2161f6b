// Stand-in for Minecraft: the HUD; the stand-in draws none of the game's own HUD parts.
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;

public class Gui {
    public void render(GuiGraphics graphics, DeltaTracker delta) {
    }
}
