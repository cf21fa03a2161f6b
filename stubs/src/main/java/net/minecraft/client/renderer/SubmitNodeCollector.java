// Stand-in for Minecraft: takes what a frame draws; prints each item with its pose.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.io.PrintStream;
import java.util.Locale;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class SubmitNodeCollector {
    private final PrintStream screen;

    public SubmitNodeCollector(PrintStream screen) {
        this.screen = screen;
    }

    /** Prints what is drawn, where: the pose's translation, rotation (XYZ degrees) and scale. */
    public void submit(String what, Object context, PoseStack pose) {
        Matrix4f m = pose.last();
        Vector3f at = m.getTranslation(new Vector3f());
        Vector3f turn = m.getUnnormalizedRotation(new Quaternionf()).getEulerAnglesXYZ(new Vector3f());
        screen.printf(Locale.ROOT, "draw %s %s at %.3f %.3f %.3f turn %.1f %.1f %.1f scale %.2f%n", what, context,
                at.x, at.y, at.z, Math.toDegrees(turn.x), Math.toDegrees(turn.y), Math.toDegrees(turn.z),
                m.getScale(new Vector3f()).x);
    }
}
