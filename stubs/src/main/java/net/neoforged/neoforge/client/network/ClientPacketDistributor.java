// Stand-in for NeoForge: sends a payload to the server with its registered codec.
package net.neoforged.neoforge.client.network;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ClientPacketDistributor {
    private ClientPacketDistributor() {
    }

    @SuppressWarnings("unchecked")
    public static void sendToServer(CustomPacketPayload payload) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        ((StreamCodec<FriendlyByteBuf, CustomPacketPayload>) PayloadRegistrar.TO_SERVER.get(payload.type().id())).encode(buf, payload);
        Minecraft.getInstance().getConnection().getConnection().send(payload.type().id(), buf);
    }
}
