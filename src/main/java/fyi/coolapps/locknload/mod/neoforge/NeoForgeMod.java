/*
 * Connects the client-only mod to NeoForge by registering an optional payload channel, routing
 * incoming animation payloads to ModCore.told, registering the three key mappings, and giving ModCore a
 * Link for checking the server channel and sending key payloads.
 */
package fyi.coolapps.locknload.mod.neoforge;

import fyi.coolapps.locknload.mod.AnimPayload;
import fyi.coolapps.locknload.mod.KeyPayload;
import fyi.coolapps.locknload.mod.ModCore;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/** NeoForge entrypoint. */
@Mod(value = "locknload", dist = Dist.CLIENT)
public final class NeoForgeMod {
    public NeoForgeMod(IEventBus bus) {
        bus.addListener(RegisterPayloadHandlersEvent.class, e -> {
            // Version "1" must match on both sides; optional() still lets the client join servers
            // that lack this channel.
            var channel = e.registrar("1").optional();
            channel.playToClient(AnimPayload.TYPE, AnimPayload.CODEC);
            // Server-bound only; nothing to handle on the client side.
            channel.playToServer(KeyPayload.TYPE, KeyPayload.CODEC, (msg, ctx) -> {});
        });

        // The client-side handler for AnimPayload is registered here, separate from its type and
        // codec above.
        bus.addListener(RegisterClientPayloadHandlersEvent.class, e ->
                e.register(AnimPayload.TYPE, (msg, ctx) -> ModCore.told(msg)));

        bus.addListener(RegisterKeyMappingsEvent.class, e -> {
            e.register(ModCore.reloadKey());
            e.register(ModCore.teamKey());
            e.register(ModCore.dropKey());
        });

        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, e -> ModCore.tick(Minecraft.getInstance()));

        ModCore.link(new ModCore.Link() {
            @Override
            public boolean pluginThere() {
                var conn = Minecraft.getInstance().getConnection();
                // A null connection means no server session, and hasChannel reports whether the
                // server offered the KeyPayload channel.
                return conn != null && conn.hasChannel(KeyPayload.TYPE);
            }

            @Override
            public void send(KeyPayload msg) {
                ClientPacketDistributor.sendToServer(msg);
            }
        });
    }
}
