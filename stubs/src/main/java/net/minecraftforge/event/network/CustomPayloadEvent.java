// Stand-in for Forge: a raw packet received on a channel, with the context it arrived in.
package net.minecraftforge.event.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;

public class CustomPayloadEvent {
    private final FriendlyByteBuf payload;
    private final Context source = new Context();

    public CustomPayloadEvent(FriendlyByteBuf payload) {
        this.payload = payload;
    }

    public FriendlyByteBuf getPayload() {
        return payload;
    }

    public Context getSource() {
        return source;
    }

    public static class Context {
        public void enqueueWork(Runnable work) {
            Minecraft.getInstance().execute(work);
        }

        /** The stand-in has no fallback handler that an unhandled packet would go on to. */
        public void setPacketHandled(boolean handled) {
        }
    }
}
