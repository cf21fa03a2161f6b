// Stand-in for Minecraft: a player as the client sees it.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * Both hands come straight from the stub's Inventory: the selected hotbar slot's stack, and the
 * single off-hand field.
 */
public abstract class AbstractClientPlayer extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory();

    protected AbstractClientPlayer(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile getGameProfile() {
        return profile;
    }

    public Inventory getInventory() {
        return inventory;
    }

    @Override
    public ItemStack getMainHandItem() {
        return inventory.hotbar[inventory.getSelectedSlot()];
    }

    @Override
    public ItemStack getOffhandItem() {
        return inventory.offhand;
    }

    public abstract void displayClientMessage(Component message, boolean overlay);
}
