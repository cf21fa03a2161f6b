/*
 * Holds one keyframed pose track read from JSON and applies the pose at a given time to a
 * PoseStack. The constructor reads a three-number pivot and rows of seven numbers. at() finds the
 * pair of keys around t and blends the six pose values with smoothstep. apply() translates, then
 * rotates about the pivot, with side negating X movement and the Y and Z rotations so the track
 * can be mirrored.
 */
package fyi.coolapps.locknload.mod;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Arrays;

/**
 * One authored track: keys of {@code [t, x, y, z, pitch, yaw, roll]} in
 * model space, plus the pivot rotations are taken around. {@link #apply} moves
 * any {@link PoseStack} through time; {@code side} is {@code -1} to mirror it.
 */
final class Track {

    private final float px;
    private final float py;
    private final float pz;
    /**
     * Expected in time order, because at() scans forward and stops at the first key later than t.
     */
    private final float[][] keys; // rows of {t, x, y, z, pitch, yaw, roll}

    /**
     * A missing field or a row shorter than seven numbers throws while parsing, so a malformed
     * track is never built.
     */
    Track(JsonObject json) {
        JsonArray pivot = json.getAsJsonArray("pivot");
        px = pivot.get(0).getAsFloat();
        py = pivot.get(1).getAsFloat();
        pz = pivot.get(2).getAsFloat();
        JsonArray list = json.getAsJsonArray("keys");
        keys = new float[list.size()][7];
        for (int i = 0; i < keys.length; i++) {
            JsonArray k = list.get(i).getAsJsonArray();
            for (int j = 0; j < 7; j++) {
                keys[i][j] = k.get(j).getAsFloat();
            }
        }
    }

    // Sample between the surrounding keys, eased with smoothstep.
    private void at(float t, float[] out) {
        // With no keys the pose is all zeros, so apply() translates by nothing and skips rotation.
        if (keys.length == 0) {
            Arrays.fill(out, 0.0F);
            return;
        }
        // i ends at the last key whose time is at most t, or at 0 when t comes before every key.
        int i = 0;
        while (i + 1 < keys.length && keys[i + 1][0] <= t) {
            i++;
        }
        float[] a = keys[i];
        float[] b = i + 1 < keys.length ? keys[i + 1] : a;
        // u is 0 before the first key, past the last key, or when both keys share a time; for keys
        // at 0 and 2 with t = 0.5, u = 0.25, which smoothstep turns into 0.15625.
        float u = (t <= a[0] || b == a || b[0] <= a[0]) ? 0.0F : Math.min(1.0F, (t - a[0]) / (b[0] - a[0]));
        u = u * u * (3.0F - 2.0F * u);
        for (int j = 0; j < 6; j++) {
            out[j] = a[j + 1] + (b[j + 1] - a[j + 1]) * u;
        }
    }

    /**
     * Apply the pose at time {@code t}. Translations are scaled by {@code cm},
     * rotations are in degrees about the pivot.
     */
    void apply(PoseStack pose, float t, float cm, float side) {
        float[] v = new float[6];
        at(t, v);
        pose.translate(side * v[0] * cm, v[1] * cm, v[2] * cm);
        // When all three angles are zero, rotation is skipped and only the translation applies.
        if (v[3] != 0.0F || v[4] != 0.0F || v[5] != 0.0F) {
            // Moving to the pivot, rotating Z then Y then X, and moving back rotates about the
            // pivot rather than the current origin; side also mirrors the pivot's X.
            pose.translate(side * px * cm, py * cm, pz * cm);
            pose.mulPose(Axis.ZP.rotationDegrees(side * v[5]));
            pose.mulPose(Axis.YP.rotationDegrees(side * v[4]));
            pose.mulPose(Axis.XP.rotationDegrees(v[3]));
            pose.translate(-side * px * cm, -py * cm, -pz * cm);
        }
    }
}
