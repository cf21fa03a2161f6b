// Stand-in for Forge: a channel of raw packets, each handed to its listeners as an event.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class EventNetworkChannel {
    private final Identifier name;
    private final List<Consumer<CustomPayloadEvent>> listeners = new ArrayList<>();

    EventNetworkChannel(Identifier name) {
        this.name = name;
        Connection.RECEIVERS.put(name, buf -> {
            CustomPayloadEvent event = new CustomPayloadEvent(buf);
            listeners.forEach(l -> l.accept(event));
        });
    }

    public void addListener(Consumer<CustomPayloadEvent> listener) {
        listeners.add(listener);
    }

    /** Whether the server opened this channel too. */
    public boolean isRemotePresent(Connection connection) {
        return connection.channels.contains(name);
    }

    public void send(FriendlyByteBuf data, Connection connection) {
        connection.send(name, data);
    }
}
