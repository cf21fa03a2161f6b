/*
 * Keeps the client's hand motion as static start times that told() sets from server AnimPayloads.
 * apply(), act(), silencer() and reloading() read those times back each frame as 0..1 progress and
 * pose offsets. tick() must run every client tick so that a slot or gun change drops the reload,
 * the kick and, unless the change is between paired forms, the silencer cycle. Readers reset a
 * start time to -1 once its cycle ends, and every rotation sits between a translate to a pivot
 * near the hand and a translate back.
 */
package fyi.coolapps.locknload.mod;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

/**
 * Client-side hand motion driven by the server's AnimPayloads: stacking shot kicks, the
 * procedural reload, the silencer cycle and the plant/defuse arm actions.
 */
final class Anim {
    private Anim() {}

    /**
     * Time constant of the kick's exponential decay: 85 ms after a shot the kick is at about 37%,
     * and a 0.75 kick falls under apply()'s 0.003 cutoff after roughly 470 ms.
     */
    private static final double KICK_FADE_MS = 85;

    // Shot kicks stack: a rapid trigger pull keeps shoving the gun back.
    private static long kickAt;
    private static float kickSize;
    private static float kickSide; // -1 = left, +1 = right, from the server's side bits
    private static float kick(long now) {
        return kickSize <= 0 ? 0 : kickSize * (float) Math.exp(-(now - kickAt) / KICK_FADE_MS);
    }

    /**
     * -1 means no reload; told() floors reloadMs at 200, so the division in reload() never sees 0
     * once reloadAt is set.
     */
    private static long reloadAt = -1, reloadMs; // procedural magazine swap
    private static long silencerAt = -1, silencerMs;
    private static boolean silencerOn; // direction comes from the server: false screws it off
    private static int slot = -1, model; // held-slot tracker: a new gun discards the old gun's cycle
    /**
     * Progress is elapsed time over length, and reaching 1 clears reloadAt here, so a 2000 ms
     * reload read at 2100 ms returns -1 and stays idle.
     */
    private static float reload(long now) {
        if (reloadAt < 0) return -1;
        float p = (float) (now - reloadAt) / reloadMs;
        if (p >= 1f) { reloadAt = -1; return -1; }
        return p;
    }

    // Plant/defuse arm action; once the server stops it, it fades out over ACT_OUT_MS.
    private static int act;
    private static long actAt = -1, actMs;
    private static long actEndAt = -1;
    private static final float ACT_OUT_MS = 180f;

    /** Starts the beat the server sent; a shot's a, scaled by 1/100, sets the kick strength. */
    static void told(AnimPayload payload) {
        long now = net.minecraft.util.Util.getMillis();
        if (payload.what() == AnimPayload.SHOT) {
            // a is scaled and clamped to 0.2..3, so a = 150 gives d = 1.5 and adds 0.42 + 0.33 =
            // 0.75 to whatever kick is still decaying, capped at 1.7.
            float d = Math.max(0.2f, Math.min(3f, payload.a() / 100f));
            kickSize = Math.min(1.7f, kick(now) + 0.42f + 0.22f * d);
            kickAt = now;
            // Bit 2 swings left, otherwise bit 4 swings right; with neither bit the side is random
            // in -0.5..0.5, a smaller swing than either bit gives.
            kickSide = (payload.b() & 2) != 0 ? -1f : (payload.b() & 4) != 0 ? 1f : (float) (Math.random() - 0.5);
        } else if (payload.what() == AnimPayload.RELOAD) {
            reloadAt = now;
            // a counts 50 ms ticks: a = 40 gives 2000 ms, and anything under 4 ticks, including 0
            // or negative, becomes 200 ms.
            reloadMs = Math.max(200, payload.a() * 50L);
        } else if (payload.what() == AnimPayload.SILENCER) {
            silencerAt = now;
            silencerMs = Math.max(200, payload.a() * 50L);
            silencerOn = payload.b() == 1;
            // Remember the gun this cycle started on, so tick() doesn't treat it as a switch.
            var mc = net.minecraft.client.Minecraft.getInstance();
            if (mc.player != null) {
                model = Guns.model(mc.player.getMainHandItem());
                slot = mc.player.getInventory().getSelectedSlot();
            }
        } else if (payload.what() == AnimPayload.PLANT || payload.what() == AnimPayload.DEFUSE) {
            act = payload.what();
            actAt = now;
            actMs = Math.max(200, payload.a() * 50L);
            actEndAt = -1;
        } else if (payload.what() == AnimPayload.STOP && actAt >= 0 && actEndAt < 0) {
            actEndAt = now; // the server stopped the action: fade out, don't snap back to rest
        }
    }

    static boolean acting() { return actAt >= 0; }

    /**
     * Plant/defuse: moves only the arm, rotating around a pivot near the hand. Fades in with the
     * action and out once the server stops it or it has run its length.
     */
    static void act(PoseStack pose, boolean leftHand) {
        if (actAt < 0) return;
        long now = net.minecraft.util.Util.getMillis();
        float s = leftHand ? -1f : 1f;
        float p = Math.min(1f, (float) (now - actAt) / actMs);
        float fade = 1f;
        if (actEndAt >= 0) {
            // Linear fade over 180 ms from the stop: 90 ms in, fade is 0.5 before easing; at 0 the
            // action is cleared and nothing is applied.
            fade = 1f - (now - actEndAt) / ACT_OUT_MS;
            if (fade <= 0) { actAt = -1; return; }
        } else if (p >= 1f && now - actAt > actMs + 400) { actAt = -1; return; }
        fade = ease(fade);
        if (act == AnimPayload.PLANT) {
            float d = ease(p / 0.14f) * fade;                    // raise
            float l = ease((p - 0.88f) / 0.12f) * fade;          // lower
            // Between 16% and 86% of progress k counts from 0 to 7 keystrokes; outside that span k
            // is -1, which turns tap and stroke off.
            float k = p > 0.16f && p < 0.86f ? (p - 0.16f) / 0.7f * 7f : -1f; // key count
            // sin² of the fraction within the current stroke, so tap rises from 0 to 1 at the half
            // stroke and falls back; k = 2.5 gives 1.
            float tap = k < 0 ? 0 : (float) Math.pow(Math.sin((k - Math.floor(k)) * Math.PI), 2) * fade;
            int stroke = k < 0 ? 0 : (int) Math.floor(k);
            float pivX = 0.56f * s;
            float pivY = -0.52f, pivZ = -0.72f;
            pose.translate(-0.5f * s * d, 0.13f * d - 0.016f * tap - 0.3f * l, 0.1f * d - 0.01f * tap - 0.16f * l);
            pose.translate(pivX, pivY, pivZ);
            pose.mulPose(Axis.XP.rotationDegrees(24f * d - 40f * l + 2f * tap));
            pose.mulPose(Axis.YP.rotationDegrees(-18f * s * d));
            pose.mulPose(Axis.ZP.rotationDegrees(s * ((stroke % 2 == 0 ? 1.6f : -1.6f) * tap)));
            pose.translate(-pivX, -pivY, -pivZ);
        } else {
            float e = ease(p / 0.07f) * fade;
            // h advances π every 260 ms, so both chop (sin h) and glide (sin² of h/2) repeat every
            // 520 ms while the defuse runs.
            double h = (now - actAt) / 260.0 * Math.PI;
            float chop = (float) Math.sin(h) * e;
            float glide = (float) Math.pow(Math.sin(h * 0.5), 2) * e;
            float pivX = 0.3f * s;
            float pivY = -0.34f, pivZ = -0.5f;
            pose.translate(pivX, pivY, pivZ);
            pose.translate(-0.015f * s * e, -0.055f * e + 0.014f * chop, 0.01f * e - 0.03f * glide);
            pose.mulPose(Axis.ZP.rotationDegrees(s * (18f * e + 3f * chop)));
            pose.mulPose(Axis.XP.rotationDegrees(6.5f * e + 3.5f * glide));
            pose.translate(-pivX, -pivY, -pivZ);
        }
    }

    /** Each tick: a slot or gun change drops the reload and kick; leaving the world ends the action. */
    static void tick(net.minecraft.client.Minecraft mc) {
        // With no player the slot is -1 and the model 0, so leaving the world also counts as a
        // change and drops the cycles.
        int heldSlot = mc.player == null ? -1 : mc.player.getInventory().getSelectedSlot();
        int heldModel = mc.player == null ? 0 : Guns.model(mc.player.getMainHandItem());
        if (heldSlot != slot || heldModel != model) {
            // A switch between a gun's paired forms in the same slot keeps the silencer cycle.
            boolean sameGun = heldSlot == slot && GunData.pair(heldModel, model);
            slot = heldSlot;
            model = heldModel;
            reloadAt = -1;
            kickSize = 0;
            if (!sameGun) {
                silencerAt = -1;
            }
        }
        if (mc.player == null) { actAt = -1; }
    }

    /** Silencer cycle progress: 0→1 while screwing on, 1→0 while screwing off, -1 when idle. */
    static float silencer() {
        if (silencerAt < 0) return -1;
        float p = (float) (net.minecraft.util.Util.getMillis() - silencerAt) / silencerMs;
        if (p >= 1f) { silencerAt = -1; return -1; }
        return silencerOn ? p : 1f - p;
    }

    /** Reload progress 0..1, or -1 when not reloading. */
    static float reloading() { return reload(net.minecraft.util.Util.getMillis()); }

    /**
     * Smoothstep on t clamped to 0..1, so callers may pass raw ratios: ease(0.5) = 0.5, ease(-2) =
     * 0, ease(3) = 1.
     */
    private static float ease(float t) {
        t = Math.max(0f, Math.min(1f, t));
        return t * t * (3f - 2f * t);
    }

    // Bell bump around a keyframe (1 at it), half-width w in progress units.
    private static float bump(float p, float at, float w) {
        // Cosine falloff from 1 at the keyframe to 0 at w away: p = 0.395 against 0.36 with w =
        // 0.07 gives x = 0.5 and about 0.71.
        float x = Math.abs(p - at) / w;
        return x >= 1f ? 0f : (float) Math.cos(x * Math.PI / 2f);
    }

    static void apply(PoseStack pose, boolean leftHand, boolean manual) {
        long now = net.minecraft.util.Util.getMillis();
        float s = leftHand ? -1f : 1f; // mirror for a left main hand
        float k = kick(now);
        float p = manual ? reload(now) : -1f; // guns with data-driven tracks pass false
        // When the kick is below 0.003 and no manual reload runs, the pose is left untouched.
        if (k < 0.003f && p < 0f) return;
        float hx = 0.3f * s, hy = -0.34f, hz = -0.5f;
        pose.translate(hx, hy, hz);
        if (p >= 0f) {
            // grab eases in over the first 16% and out over the last 16% of the reload and is 1 in
            // between; p = 0.08 gives 0.5.
            float grab = Math.min(ease(p / 0.16f), ease((1f - p) / 0.16f));
            float pull = bump(p, 0.36f, 0.07f);
            float rack = bump(p, 0.62f, 0.06f);
            float cock = bump(p, 0.80f, 0.05f);
            pose.translate(-0.05f * s * grab, -0.21f * grab - 0.035f * pull + 0.045f * rack, 0.03f * grab + 0.05f * cock);
            pose.mulPose(Axis.ZP.rotationDegrees(s * (26f * grab + 4f * pull - 5f * rack)));
            pose.mulPose(Axis.XP.rotationDegrees(16f * grab - 4f * rack));
        }
        if (k >= 0.003f) {
            // push back, tip the muzzle up and swing it to the side the server gave
            pose.translate(0f, 0.006f * k, 0.075f * k);
            pose.mulPose(Axis.XP.rotationDegrees(2.6f * k));
            pose.mulPose(Axis.YP.rotationDegrees(1.3f * k * kickSide));
        }
        pose.translate(-hx, -hy, -hz);
    }
}
