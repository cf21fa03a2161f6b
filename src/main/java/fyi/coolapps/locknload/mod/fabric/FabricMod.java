/*
 * Sets up the Fabric client side of the mod: it registers the two custom payload types, runs
 * server-sent animation payloads through ModCore on the client thread, and gives ModCore a link
 * for sending key payloads back.
 */
package fyi.coolapps.locknload.mod.fabric;

import fyi.coolapps.locknload.mod.AnimPayload;
import fyi.coolapps.locknload.mod.KeyPayload;
import fyi.coolapps.locknload.mod.ModCore;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

public final class FabricMod implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Registers the payload types for both directions.
        PayloadTypeRegistry.playS2C().register(AnimPayload.TYPE, AnimPayload.CODEC);
        // Registration has to happen before a payload of either type is received or sent.
        PayloadTypeRegistry.playC2S().register(KeyPayload.TYPE, KeyPayload.CODEC);

        // Hands incoming payloads to the client thread before passing them on.
        ClientPlayNetworking.registerGlobalReceiver(
            AnimPayload.TYPE, (payload, context) -> context.client().execute(() -> ModCore.told(payload)));

        ClientTickEvents.END_CLIENT_TICK.register(ModCore::tick);

        ModCore.link(new ModCore.Link() {
            @Override public boolean pluginThere() {
                // Fabric reports true only once the server has said it accepts this payload type.
                return ClientPlayNetworking.canSend(KeyPayload.TYPE);
            }

            @Override public void send(KeyPayload key) {
                ClientPlayNetworking.send(key);
            }
        });
    }
}
