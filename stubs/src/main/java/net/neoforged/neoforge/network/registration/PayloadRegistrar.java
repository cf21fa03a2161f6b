// Stand-in for NeoForge: registers payload types with their codecs, for each direction.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    public static final Map<Identifier, StreamCodec<? super FriendlyByteBuf, ?>> TO_CLIENT = new HashMap<>();
    public static final Map<Identifier, StreamCodec<? super FriendlyByteBuf, ?>> TO_SERVER = new HashMap<>();

    /** The stand-in server never turns a client away over a missing channel, so every channel is optional. */
    public PayloadRegistrar optional() {
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super FriendlyByteBuf, T> codec) {
        TO_CLIENT.put(type.id(), codec);
        return this;
    }

    /** The handler is the server's; this client only sends on the channel. */
    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        TO_SERVER.put(type.id(), codec);
        return this;
    }
}
