/*
 * Wires ModCore into Forge on the client. It opens two optional raw event channels named after the
 * payload types. It decodes packets from the animation channel and hands them to ModCore on the
 * main thread. It also registers key mappings and supplies the Link that reports whether the
 * server has the key channel and writes key presses to it.
 */
package fyi.coolapps.locknload.mod.forge;

import fyi.coolapps.locknload.mod.AnimPayload;
import fyi.coolapps.locknload.mod.KeyPayload;
import fyi.coolapps.locknload.mod.ModCore;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.EventNetworkChannel;

/**
 * Forge client side: the animation and key channels, the key mappings and the link for ModCore.
 */
final class ForgeClient {

    private ForgeClient() {
    }

    static void start(FMLJavaModLoadingContext context) {
        EventNetworkChannel anim = ChannelBuilder.named(AnimPayload.TYPE.id())
                .optional()
                .eventNetworkChannel();
        // Decoding runs where the event fires, and only the ModCore call is queued as work; the
        // packet is marked handled even when it carries no data.
        anim.addListener(event -> {
            FriendlyByteBuf data = event.getPayload();
            if (data != null) {
                AnimPayload payload = AnimPayload.CODEC.decode(data);
                event.getSource().enqueueWork(() -> ModCore.told(payload));
            }
            event.getSource().setPacketHandled(true);
        });

        // Used for sending and as the presence check in pluginThere(); nothing listens on it here.
        EventNetworkChannel key = ChannelBuilder.named(KeyPayload.TYPE.id())
                .optional()
                .eventNetworkChannel();

        // Registers the reload, team and drop mappings from ModCore, the same instances that tick()
        // drains.
        RegisterKeyMappingsEvent.BUS.addListener(event -> {
            event.register(ModCore.reloadKey());
            event.register(ModCore.teamKey());
            event.register(ModCore.dropKey());
        });

        TickEvent.ClientTickEvent.Post.BUS.addListener(event -> ModCore.tick(Minecraft.getInstance()));

        ModCore.link(new ModCore.Link() {
            @Override
            public boolean pluginThere() {
                ClientPacketListener server = Minecraft.getInstance().getConnection();
                // Present means the server also opened this channel; optional() lets the
                // connection go ahead when it has not.
                return server != null && key.isRemotePresent(server.getConnection());
            }

            @Override
            public void send(KeyPayload pressed) {
                ClientPacketListener server = Minecraft.getInstance().getConnection();
                // With no connection the press is dropped without any message.
                if (server == null) {
                    return;
                }
                // The event channel carries raw bytes, so encode the payload by hand.
                FriendlyByteBuf data = new FriendlyByteBuf(Unpooled.buffer());
                KeyPayload.CODEC.encode(data, pressed);
                key.send(data, server.getConnection());
            }
        });
    }
}
