// Stand-in for Fabric API: the client's play-phase payloads, decoded and encoded with the registered codecs.
package net.fabricmc.fabric.api.client.networking.v1;

import io.netty.buffer.Unpooled;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {
    }

    /**
     * Fabric's version returns a boolean, false if the type already had a receiver; this one
     * returns nothing.
     */
    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        Connection.RECEIVERS.put(type.id(), buf -> handler.receive(
                PayloadTypeRegistry.playS2C().<T>codec(type.id()).decode(buf), Minecraft::getInstance));
    }

    /** True once the server has said it takes this channel, for a registered type. */
    public static boolean canSend(CustomPacketPayload.Type<?> type) {
        ClientPacketListener server = Minecraft.getInstance().getConnection();
        return server != null && server.hasChannel(type) && PayloadTypeRegistry.playC2S().codec(type.id()) != null;
    }

    /**
     * Without a connection this throws NullPointerException, whereas Fabric throws
     * IllegalStateException.
     */
    public static void send(CustomPacketPayload payload) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        PayloadTypeRegistry.playC2S().codec(payload.type().id()).encode(buf, payload);
        Minecraft.getInstance().getConnection().getConnection().send(payload.type().id(), buf);
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T> {
        void receive(T payload, Context context);
    }

    @FunctionalInterface
    public interface Context {
        Minecraft client();
    }
}
