/*
 * Joins GunView to first-person item drawing: the arm and gun motion right after the hand's pose
 * is pushed, the gun drawn as its parts in place of the item, and a change between forms of one
 * gun taken without the re-equip animation.
 */
package fyi.coolapps.locknload.mod.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import fyi.coolapps.locknload.mod.GunView;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemInHandRenderer.class)
abstract class ItemInHandRendererMixin {

    /** After the hand's own pushPose(), so the motion ends with its popPose() and stays in this hand. */
    @Inject(method = "renderArmWithItem", at = @At(value = "INVOKE",
            target = "Lcom/mojang/blaze3d/vertex/PoseStack;pushPose()V", shift = At.Shift.AFTER))
    private void locknload$before(AbstractClientPlayer player, float partialTicks, float pitch, InteractionHand hand,
            float swing, ItemStack stack, float equip, PoseStack pose, SubmitNodeCollector nodes, int light,
            CallbackInfo info) {
        GunView.before(player, hand, stack, pose);
    }

    @Inject(method = "renderItem", at = @At("HEAD"), cancellable = true)
    private void locknload$parts(LivingEntity holder, ItemStack stack, ItemDisplayContext context, PoseStack pose,
            SubmitNodeCollector nodes, int light, CallbackInfo info) {
        if (GunView.parts((ItemInHandRenderer) (Object) this, holder, stack, context, pose, nodes, light)) {
            info.cancel();
        }
    }

    @Inject(method = "shouldInstantlyReplaceVisibleItem", at = @At("HEAD"), cancellable = true)
    private void locknload$sameGun(ItemStack was, ItemStack now, CallbackInfoReturnable<Boolean> info) {
        if (GunView.sameGun(was, now)) {
            info.setReturnValue(true);
        }
    }
}
