// Stand-in for Minecraft: draws the first-person hands and lowers a newly held item out of view and back.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemInHandRenderer {
    private ItemStack mainHandItem = ItemStack.EMPTY;
    private ItemStack offHandItem = ItemStack.EMPTY;
    private float mainHandHeight;
    private float offHandHeight;

    /** One frame: both hands, each lowered by how far its item is from equipped. */
    public void renderHandsWithItems(PoseStack pose, SubmitNodeCollector collector, AbstractClientPlayer player) {
        // Lights both hands fully and skips partial-tick blending, unlike Minecraft, which blends
        // the last and current heights within each frame.
        renderArmWithItem(player, 1f, 0f, InteractionHand.MAIN_HAND, 0f, mainHandItem, 1f - mainHandHeight, pose, collector, 0xF000F0);
        renderArmWithItem(player, 1f, 0f, InteractionHand.OFF_HAND, 0f, offHandItem, 1f - offHandHeight, pose, collector, 0xF000F0);
    }

    public void renderArmWithItem(AbstractClientPlayer player, float partialTicks, float pitch, InteractionHand hand,
            float swingProgress, ItemStack stack, float equippedProgress, PoseStack pose, SubmitNodeCollector collector,
            int light) {
        boolean main = hand == InteractionHand.MAIN_HAND;
        HumanoidArm arm = main ? player.getMainArm() : player.getMainArm().getOpposite();
        pose.pushPose();
        if (main || !stack.isEmpty()) {
            float side = arm == HumanoidArm.RIGHT ? 1f : -1f;
            // Pitch, swing progress and partial ticks are ignored here, while Minecraft sways and
            // swings the hand with them.
            pose.translate(side * 0.56f, -0.52f + equippedProgress * -0.6f, -0.72f);
            if (stack.isEmpty()) {
                collector.submit("arm", arm, pose);
            } else {
                renderItem(player, stack, side > 0 ? ItemDisplayContext.FIRST_PERSON_RIGHT_HAND
                        : ItemDisplayContext.FIRST_PERSON_LEFT_HAND, pose, collector, light);
            }
        }
        pose.popPose();
    }

    public void renderItem(LivingEntity holder, ItemStack stack, ItemDisplayContext context, PoseStack pose,
            SubmitNodeCollector collector, int light) {
        if (!stack.isEmpty()) {
            collector.submit(stack.toString(), context, pose);
        }
    }

    private boolean shouldInstantlyReplaceVisibleItem(ItemStack old, ItemStack now) {
        return ItemStack.matches(old, now);
    }

    /** Each client tick: a changed item sinks out of view, is swapped, and rises back, 0.4 a tick. */
    public void tick() {
        AbstractClientPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            return;
        }
        ItemStack main = player.getMainHandItem();
        ItemStack off = player.getOffhandItem();
        if (shouldInstantlyReplaceVisibleItem(mainHandItem, main)) {
            mainHandItem = main;
        }
        if (shouldInstantlyReplaceVisibleItem(offHandItem, off)) {
            offHandItem = off;
        }
        mainHandHeight += Math.max(-0.4f, Math.min(0.4f, (mainHandItem == main ? 1f : 0f) - mainHandHeight));
        offHandHeight += Math.max(-0.4f, Math.min(0.4f, (offHandItem == off ? 1f : 0f) - offHandHeight));
        if (mainHandHeight < 0.1f) {
            mainHandItem = main;
        }
        if (offHandHeight < 0.1f) {
            offHandItem = off;
        }
    }
}
