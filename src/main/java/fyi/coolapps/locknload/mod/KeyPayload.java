/*
 * Carries one client-to-server key press as a single byte holding one of the codes below.
 */
package fyi.coolapps.locknload.mod;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Client→server: a key press. */
public record KeyPayload(int key) implements CustomPacketPayload {
    // 1: reload. 2: team. 3: drop what you hold. 4: hello.
    public static final int RELOAD = 1, TEAM = 2, DROP = 3, HELLO = 4;
    public static final CustomPacketPayload.Type<KeyPayload> TYPE =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("lockload", "key"));
    /**
     * The key is written as one byte, so a code above 127 reads back negative on the server.
     */
    public static final StreamCodec<FriendlyByteBuf, KeyPayload> CODEC = StreamCodec.of(
            (buf, p) -> buf.writeByte(p.key),
            buf -> {
                // Defensive: an empty packet reads as 0, and any extra bytes are drained.
                int key = buf.readableBytes() >= 1 ? buf.readByte() : 0;
                buf.skipBytes(buf.readableBytes());
                // A key of 0 from an empty packet matches none of the listed codes.
                return new KeyPayload(key);
            });

    @Override
    public CustomPacketPayload.Type<KeyPayload> type() {
        return TYPE;
    }
}
