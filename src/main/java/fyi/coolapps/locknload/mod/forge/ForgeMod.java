/*
 * Forge entry point that starts the client wiring only on a physical client, so a dedicated server
 * loads the mod and does nothing with it.
 */
package fyi.coolapps.locknload.mod.forge;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * Forge entry point; only the client side does anything.
 */
@Mod("locknload")
public final class ForgeMod {

    public ForgeMod(FMLJavaModLoadingContext context) {
        if (FMLEnvironment.dist == Dist.CLIENT) {
            ForgeClient.start(context);
        }
    }
}
