// Stand-in for Minecraft: the link to the stand-in server, which prints each custom packet it gets.
package net.minecraft.network;

import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.resources.Identifier;

public class Connection {
    /** The client's receivers by channel, which the loader fills as the mod registers them. */
    public static final Map<Identifier, Consumer<FriendlyByteBuf>> RECEIVERS = new HashMap<>();
    /** The channels the server opened; a server with the plugin opens lockload:anim and lockload:key. */
    public final Set<Identifier> channels;
    private final PrintStream server;

    public Connection(Set<Identifier> channels, PrintStream server) {
        this.channels = channels;
        this.server = server;
    }

    /** Client to server: the server prints the channel and the bytes. */
    public void send(Identifier channel, FriendlyByteBuf data) {
        server.println("server got " + channel + " [" + ByteBufUtil.hexDump(data.source) + "]");
    }

    /** Server to client: the packet goes to the receiver of its channel, if the client has one. */
    public void receive(Identifier channel, byte[] data) {
        Consumer<FriendlyByteBuf> receiver = RECEIVERS.get(channel);
        if (receiver != null) {
            receiver.accept(new FriendlyByteBuf(Unpooled.wrappedBuffer(data)));
        }
    }
}
