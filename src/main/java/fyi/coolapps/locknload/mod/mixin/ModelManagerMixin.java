/*
 * Reloads GunData from the client's resource manager at the end of ModelManager's apply step, so
 * gun data is refreshed along with each resource reload.
 */
package fyi.coolapps.locknload.mod.mixin;

import fyi.coolapps.locknload.mod.GunData;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.model.ModelManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Reloads GunData from the resource packs after the model manager has applied a reload.
 */
@Mixin(ModelManager.class)
abstract class ModelManagerMixin {

    /**
     * Injecting at TAIL runs after the models are applied, and the callback is never cancelled, so
     * apply itself behaves as before.
     */
    @Inject(method = "apply", at = @At("TAIL"))
    private void locknload$packs(CallbackInfo info) {
        GunData.load(Minecraft.getInstance().getResourceManager());
    }
}
