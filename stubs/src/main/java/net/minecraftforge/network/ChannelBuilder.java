// Stand-in for Forge: builds a named channel.
package net.minecraftforge.network;

import net.minecraft.resources.Identifier;

public final class ChannelBuilder {
    private final Identifier name;

    private ChannelBuilder(Identifier name) {
        this.name = name;
    }

    public static ChannelBuilder named(Identifier name) {
        return new ChannelBuilder(name);
    }

    /** The stand-in server never turns a client away over a missing channel, so every channel is optional. */
    public ChannelBuilder optional() {
        return this;
    }

    public EventNetworkChannel eventNetworkChannel() {
        return new EventNetworkChannel(name);
    }
}
