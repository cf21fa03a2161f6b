/*
 * Client core, independent of the mod loader, that turns key presses into KeyPayload messages and
 * routes incoming AnimPayload messages. A loader registers a Link through link(), then calls
 * tick() every client tick and told() for each received animation packet. The key accessors each
 * create one shared KeyMapping lazily, so the loader and the options hook register the same
 * instances. Per-connection state (the connection last seen, the hello and no-plugin flags, and
 * the feed) is reset whenever the client's connection object changes.
 */
package fyi.coolapps.locknload.mod;

import com.mojang.blaze3d.platform.InputConstants;

import java.net.URI;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;

/**
 * Loader-independent client core: key mappings, incoming animation packets and the
 * per-tick key handling. The loader layer supplies a {@link Link} for the network side.
 */
public final class ModCore {

    private static final String SITE = "https://plugins.example/locknload";

    private ModCore() {
    }

    /**
     * What the loader layer provides.
     */
    public interface Link {

        /**
         * Whether the server side plugin is present on the current connection.
         */
        boolean pluginThere();

        /**
         * Send a key press on its own channel.
         */
        void send(KeyPayload payload);

        /**
         * Called when a new connection is seen.
         */
        default void joined(ClientPacketListener server) {
        }
    }

    /**
     * Null until the loader calls link(); every use in tick() checks for null, so ticks before
     * that send nothing and call no joined().
     */
    private static Link link;

    public static void link(Link loader) {
        link = loader;
    }

    private static KeyMapping reload;
    private static KeyMapping team;
    private static KeyMapping drop;

    /**
     * Connection seen on the previous tick, compared by identity to notice a new or dropped
     * connection.
     */
    private static ClientPacketListener server;
    /**
     * Whether the no-plugin message has been shown on this connection.
     */
    private static boolean said;
    /**
     * Whether HELLO has already been sent on this connection.
     */
    private static boolean hello;

    /**
     * Created on first call and then reused, so every caller gets the same instance; the defaults
     * are R here, M for team and G for drop.
     */
    public static KeyMapping reloadKey() {
        if (reload == null) {
            reload = new KeyMapping("key.locknload.reload", InputConstants.Type.KEYSYM,
                    InputConstants.KEY_R, KeyMapping.Category.GAMEPLAY);
        }
        return reload;
    }

    public static KeyMapping teamKey() {
        if (team == null) {
            team = new KeyMapping("key.locknload.team", InputConstants.Type.KEYSYM,
                    InputConstants.KEY_M, KeyMapping.Category.GAMEPLAY);
        }
        return team;
    }

    public static KeyMapping dropKey() {
        if (drop == null) {
            drop = new KeyMapping("key.locknload.drop", InputConstants.Type.KEYSYM,
                    InputConstants.KEY_G, KeyMapping.Category.GAMEPLAY);
        }
        return drop;
    }

    /**
     * Whatever the loader layer received: kill feed entries go to the feed, the rest to the animations.
     */
    public static void told(AnimPayload payload) {
        // FEED payloads go to Feed; every other action goes to Anim.
        if (payload.what() == AnimPayload.FEED) {
            Feed.add(payload);
        } else {
            Anim.told(payload);
        }
    }

    /**
     * Runs once per client tick: advances animations, resets state on a connection change, then
     * drains each key's queued clicks so several presses within one tick send at most one message.
     */
    public static void tick(Minecraft client) {
        Anim.tick(client);

        // Reset the per-connection state whenever the connection changes.
        if (client.getConnection() != server) {
            server = client.getConnection();
            said = false;
            hello = false;
            // The feed is cleared on every change, including a disconnect, where server becomes
            // null and joined() is not called.
            Feed.clear();
            if (server != null && link != null) {
                link.joined(server);
            }
        }

        // Say hello once per connection, as soon as the plugin is there.
        if (!hello && client.player != null && link != null && link.pluginThere()) {
            hello = true;
            link.send(new KeyPayload(KeyPayload.HELLO));
        }

        boolean menu = false;
        // Draining every queued click keeps presses from spilling into later ticks; the loop is
        // skipped while the mapping has not been created yet.
        while (team != null && team.consumeClick()) {
            menu = true;
        }
        if (menu && client.player != null && link != null && link.pluginThere()) {
            link.send(new KeyPayload(KeyPayload.TEAM));
        }

        // Only a gun has anything to throw.
        boolean drops = false;
        while (drop != null && drop.consumeClick()) {
            drops = true;
        }
        if (drops && client.player != null && link != null && link.pluginThere()
                && Guns.is(client.player.getMainHandItem())) {
            link.send(new KeyPayload(KeyPayload.DROP));
        }

        boolean pressed = false;
        while (reload != null && reload.consumeClick()) {
            pressed = true;
        }
        // Reload clicks are consumed even when there is no player, and are then ignored.
        if (!pressed || client.player == null) {
            return;
        }

        // With the plugin, a reload press sends RELOAD only when the main hand holds a gun, and
        // the no-plugin message is never shown.
        if (link != null && link.pluginThere()) {
            if (Guns.is(client.player.getMainHandItem())) {
                link.send(new KeyPayload(KeyPayload.RELOAD));
            }
            return;
        }

        // Without the plugin, point the player to it once per connection.
        if (!said) {
            // Set before showing, so the message appears at most once until the connection changes
            // and later presses do nothing.
            said = true;
            client.player.displayClientMessage(Component.translatable("locknload.no_plugin")
                    .withStyle(style -> style.withClickEvent(
                            new ClickEvent.OpenUrl(URI.create(SITE)))), false);
        }
    }
}
