// Stand-in for Fabric API: the codecs of the custom payload types, one registry for each direction.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry S2C = new PayloadTypeRegistry();
    private static final PayloadTypeRegistry C2S = new PayloadTypeRegistry();
    private final Map<Identifier, StreamCodec<? super FriendlyByteBuf, ?>> codecs = new HashMap<>();

    public static PayloadTypeRegistry playS2C() {
        return S2C;
    }

    public static PayloadTypeRegistry playC2S() {
        return C2S;
    }

    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super FriendlyByteBuf, T> codec) {
        codecs.put(type.id(), codec);
    }

    /** The codec of a registered type, or null. */
    @SuppressWarnings("unchecked")
    public <T> StreamCodec<FriendlyByteBuf, T> codec(Identifier id) {
        return (StreamCodec<FriendlyByteBuf, T>) codecs.get(id);
    }
}
