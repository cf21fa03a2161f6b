/*
 * Carries one server-to-client event: an action code, two 16-bit parameters and, only for
 * kill-feed entries, the killer and victim names. Anim.told() and Feed.add() read it on the
 * client. The writer sends the names only for FEED, and the reader mirrors that.
 */
package fyi.coolapps.locknload.mod;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Server→client trigger: which animation beat to play. Action 1 = shot. */
public record AnimPayload(int what, int a, int b, String killer, String victim) implements CustomPacketPayload {
    // What the a/b fields mean depends on the action:
    //   SHOT (1): a = kick strength (×100), b = side bits (2 left / 4 right).
    //   RELOAD (2): a = cycle length in ticks.
    //   PLANT/DEFUSE (3/4): a = cycle length in ticks — the hands-only action.
    //   STOP (5): fade out the running plant/defuse action.
    //   SILENCER (6): a = cycle length in ticks, b = direction (1 screwing on, 0 screwing off).
    //   FEED (7): a = side and headshot bits, b = weapon glyph, killer/victim = names for the kill feed.
    public static final CustomPacketPayload.Type<AnimPayload> TYPE =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("lockload", "anim"));
    public static final StreamCodec<FriendlyByteBuf, AnimPayload> CODEC = StreamCodec.of(
            (buf, p) -> {
                // what goes out as one byte and a and b as shorts, so values outside the short
                // range don't survive, and a code above 127 reads back negative.
                buf.writeByte(p.what); buf.writeShort(p.a); buf.writeShort(p.b);
                if (p.what == AnimPayload.FEED) {
                    // Null names are sent as empty strings, so a decoded FEED packet never holds
                    // null.
                    buf.writeUtf(p.killer == null ? "" : p.killer);
                    buf.writeUtf(p.victim == null ? "" : p.victim);
                }
            },
            buf -> {
                // Defensive: short packets read as zeros, and any extra bytes are drained.
                int what = buf.readableBytes() >= 1 ? buf.readByte() : 0;
                int a = buf.readableBytes() >= 2 ? buf.readShort() : 0;
                int b = buf.readableBytes() >= 2 ? buf.readShort() : 0;
                String killer = "", victim = "";
                // Names are read only for FEED, with each capped at 64 characters by the reader;
                // if the killer is the last thing in the buffer, the victim reads as empty.
                if (what == AnimPayload.FEED && buf.readableBytes() > 0) {
                    killer = buf.readUtf(64);
                    victim = buf.readableBytes() > 0 ? buf.readUtf(64) : "";
                }
                buf.skipBytes(buf.readableBytes());
                return new AnimPayload(what, a, b, killer, victim);
            });
    public static final int SHOT = 1, RELOAD = 2, PLANT = 3, DEFUSE = 4, STOP = 5, SILENCER = 6,
            FEED = 7;

    @Override
    public CustomPacketPayload.Type<AnimPayload> type() {
        return TYPE;
    }
}
