/*
 * Adds the mod's reload, team and drop keys to the Options key array right before options are
 * loaded, so the three keys are already in the array during that load.
 */
package fyi.coolapps.locknload.mod.mixin;

import fyi.coolapps.locknload.mod.ModCore;

import java.util.Arrays;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Appends the mod's three keys to the options before they are loaded, unless already there.
 */
@Mixin(Options.class)
abstract class OptionsMixin {

    @Shadow
    @Final
    @Mutable
    public KeyMapping[] keyMappings;

    @Inject(method = "load", at = @At("HEAD"))
    private void locknload$key(CallbackInfo info) {
        KeyMapping reload = ModCore.reloadKey();
        KeyMapping team = ModCore.teamKey();
        KeyMapping drop = ModCore.dropKey();
        // If the reload key is already present, the whole step stops, which keeps repeated loads
        // from appending duplicates; only reload is checked.
        for (KeyMapping key : keyMappings) {
            if (key == reload) {
                return;
            }
        }
        // The copy keeps the existing order and puts the three keys last; for example, 40 keys
        // become 43, with reload at index 40.
        KeyMapping[] all = Arrays.copyOf(keyMappings, keyMappings.length + 3);
        all[all.length - 3] = reload;
        all[all.length - 2] = team;
        all[all.length - 1] = drop;
        keyMappings = all;
    }
}
