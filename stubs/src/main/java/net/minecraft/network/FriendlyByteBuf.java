// Stand-in for Minecraft: a Netty buffer with Minecraft's string format (a VarInt byte count, then UTF-8).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public void writeByte(int value) {
        source.writeByte(value);
    }

    public void writeShort(int value) {
        source.writeShort(value);
    }

    /**
     * Writes strings of any length, unlike Minecraft, which throws for more than 32767 characters.
     */
    public void writeUtf(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        int n = bytes.length;
        while ((n & ~0x7F) != 0) {
            source.writeByte(n & 0x7F | 0x80);
            n >>>= 7;
        }
        source.writeByte(n);
        source.writeBytes(bytes);
    }

    public byte readByte() {
        return source.readByte();
    }

    public short readShort() {
        return source.readShort();
    }

    /** Reads a string, refusing one longer than max characters as Minecraft's decoder does. */
    public String readUtf(int max) {
        int n = 0;
        // No five-byte cap on the length prefix, unlike Minecraft's VarInt reader, which throws
        // past it.
        for (int shift = 0; ; shift += 7) {
            byte b = source.readByte();
            n |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                break;
            }
        }
        if (n > max * 3) {
            throw new IllegalArgumentException("string of " + n + " bytes, at most " + max * 3 + " allowed");
        }
        String text = source.readCharSequence(n, StandardCharsets.UTF_8).toString();
        if (text.length() > max) {
            throw new IllegalArgumentException("string of " + text.length() + " characters, at most " + max + " allowed");
        }
        return text;
    }

    public int readableBytes() {
        return source.readableBytes();
    }

    public void skipBytes(int n) {
        source.skipBytes(n);
    }
}
