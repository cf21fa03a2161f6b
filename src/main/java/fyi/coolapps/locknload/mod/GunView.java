/*
 * Hooks into first-person item drawing. before() adds the arm action and the kick or reload motion
 * to the main hand's pose, and sameGun() decides whether a change of held item counts as the same
 * gun. parts() draws a gun from GunData as separate part models, choosing silencer or reload
 * progress from Anim. It applies the whole-gun track and then each part's own track, inside nested
 * pushed poses.
 */
package fyi.coolapps.locknload.mod;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Map;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * First-person gun rendering: the arm action and kick/reload motion on the main hand, the
 * same-gun test for held-item changes, and drawing a gun as its animated parts.
 */
public final class GunView {
    private GunView() {}

    /** Before a held item is drawn: applies the arm action and the gun's kick/reload motion. */
    public static void before(AbstractClientPlayer p, InteractionHand hand, ItemStack stack, PoseStack ps) {
        int m = Guns.model(stack);
        if (hand != InteractionHand.MAIN_HAND) return; // the gun lives in the main hand; never tilt an offhand
        // A left main arm mirrors the motion, since Anim flips its sideways offsets and rolls.
        boolean left = p.getMainArm() == HumanoidArm.LEFT;
        // Plant/defuse moves the arm whatever it holds.
        if (Anim.acting()) Anim.act(ps, left);
        // Guns without data-driven tracks also get the procedural reload.
        if (m!=0) Anim.apply(ps, left, GunData.of(m)==null);
    }

    /** True when the new stack shows the same gun as the old one, or its paired form. */
    public static boolean sameGun(ItemStack was, ItemStack now) {
        int m = Guns.model(now);
        // A new stack with model 0 is never the same gun, even if the old one is also 0.
        return m != 0 && (m == Guns.model(was) || GunData.pair(m, Guns.model(was)));
    }

    /**
     * Draws a first-person gun as its parts, moving each along its track during a reload or
     * silencer cycle. Returns false when the stack isn't drawn here.
     */
    public static boolean parts(ItemInHandRenderer ir, LivingEntity holder, ItemStack stack, ItemDisplayContext ctx, PoseStack ps, SubmitNodeCollector nodes, int light) {
        boolean left = ctx == ItemDisplayContext.FIRST_PERSON_LEFT_HAND;
        // Only first-person hand contexts are handled; false tells the caller this stack isn't
        // drawn here.
        if (!(left || ctx == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND)) return false;
        var gun = GunData.of(Guns.model(stack));
        if (gun == null) return false;
        float s = left ? -1f : 1f; // mirror everything onto the left hand
        // Reference comparison: only the exact main-hand stack animates, so any other stack is
        // drawn at rest.
        boolean inHand = holder.getMainHandItem() == stack;
        // A running silencer cycle takes the place of the reload, with its own tracks and spans.
        float silencer = inHand && !gun.silencerTracks.isEmpty() ? Anim.silencer() : -1f;
        float t = silencer >= 0 ? silencer : (inHand ? Anim.reloading() : -1f);
        Map<String, Track> tracks = silencer >= 0 ? gun.silencerTracks : gun.tracks;
        Map<String, float[][]> shown = silencer >= 0 ? gun.silencerShown : gun.shown;
        ps.pushPose();
        ps.translate(s * gun.x, gun.y, gun.z);
        ps.mulPose(Axis.YP.rotationDegrees(s * gun.turn));
        Track whole = tracks.get("gun");
        // The "gun" track moves all parts together, after the in-hand offset and yaw.
        if (t >= 0 && whole != null) whole.apply(ps, t, gun.cm, s);
        for (var part : gun.parts) {
            // A tracked part with show spans is drawn only while t lies within one of them.
            float[][] spans = part.track() == null ? null : shown.get(part.track());
            // At rest t is -1, so a part with show spans is hidden unless one span reaches down to
            // -1; parts without spans are always drawn.
            if (spans != null && !within(spans, t)) continue;
            Track own = t >= 0 && part.track() != null ? tracks.get(part.track()) : null;
            // Each part gets its own pushed pose, so its track and scale don't carry over to the
            // next part.
            ps.pushPose();
            if (own != null) own.apply(ps, t, gun.cm, s);
            ps.scale(part.scale(), part.scale(), part.scale());
            ir.renderItem(holder, left ? part.left() : part.item(),
                    ItemDisplayContext.NONE, ps, nodes, light);
            ps.popPose();
        }
        ps.popPose();
        return true;
    }

    private static boolean within(float[][] spans, float t) {
        for (float[] span : spans) {
            // Both span ends are inclusive.
            if (t >= span[0] && t <= span[1]) return true;
        }
        return false;
    }
}
