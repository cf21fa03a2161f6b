// Stand-in for NeoForge: posted on the mod bus at start for the client handlers of registered payloads.
package net.neoforged.neoforge.client.network.event;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterClientPayloadHandlersEvent extends Event {
    /** Decodes each packet of the type as it arrives, and runs the handler on the main thread. */
    @SuppressWarnings("unchecked")
    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, IPayloadHandler<T> handler) {
        Connection.RECEIVERS.put(type.id(), buf -> {
            T payload = ((StreamCodec<FriendlyByteBuf, T>) PayloadRegistrar.TO_CLIENT.get(type.id())).decode(buf);
            Minecraft.getInstance().execute(() -> handler.handle(payload, new IPayloadContext() {
            }));
        });
    }
}
