// Stand-in for Minecraft: a creature with two hands.
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;

public abstract class LivingEntity {
    public HumanoidArm mainArm = HumanoidArm.RIGHT;

    public abstract ItemStack getMainHandItem();

    public abstract ItemStack getOffhandItem();

    public HumanoidArm getMainArm() {
        return mainArm;
    }
}
