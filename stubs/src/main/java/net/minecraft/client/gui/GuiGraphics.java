// Stand-in for Minecraft: the HUD's drawing surface; prints each fill, text and map it is given.
package net.minecraft.client.gui;

import java.io.PrintStream;
import java.util.Locale;

import net.minecraft.client.renderer.state.MapRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FontDescription;
import net.minecraft.network.chat.Style;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphics {
    private final PrintStream screen;
    private final int width;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public GuiGraphics(PrintStream screen, int width) {
        this.screen = screen;
        this.width = width;
    }

    public int guiWidth() {
        return width;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    /**
     * Prints the rectangle as text instead of drawing it, as drawString and submitMapRenderState
     * also print.
     */
    public void fill(int x1, int y1, int x2, int y2, int argb) {
        screen.printf(Locale.ROOT, "fill %d,%d to %d,%d %08X%n", x1, y1, x2, y2, argb);
    }

    /** Prints the text's position, then each part in brackets with its colour and any font of its own. */
    public void drawString(Font font, Component text, int x, int y, int argb, boolean shadow) {
        StringBuilder line = new StringBuilder(String.format(Locale.ROOT, "text %d,%d %08X", x, y, argb));
        text.visit(Style.EMPTY, (style, part) -> {
            line.append(" [\"");
            part.codePoints().forEach(c -> line.append(c < 0x7F ? Character.toString(c) : String.format("\\u%04x", c)));
            line.append(String.format("\" %06X", style.color() == null ? argb & 0xFFFFFF : style.color()));
            if (style.font() instanceof FontDescription.Resource f) {
                line.append(" font ").append(f.id());
            }
            line.append(']');
        });
        screen.println(line);
    }

    public void submitMapRenderState(MapRenderState state) {
        Vector2f at = pose.transformPosition(new Vector2f());
        screen.printf(Locale.ROOT, "map %s at %.1f,%.1f scale %.4f%n", state.id, at.x, at.y, pose.m00());
    }
}
