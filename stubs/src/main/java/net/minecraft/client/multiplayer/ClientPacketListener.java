// Stand-in for Minecraft: the client's side of a play connection (with NeoForge's channel check).
package net.minecraft.client.multiplayer;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public class ClientPacketListener {
    private final Connection connection;

    public ClientPacketListener(Connection connection) {
        this.connection = connection;
    }

    public Connection getConnection() {
        return connection;
    }

    public boolean hasChannel(CustomPacketPayload.Type<?> type) {
        return connection.channels.contains(type.id());
    }
}
