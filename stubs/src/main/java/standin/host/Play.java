// Stand-in host, game side: starts the client with the loader's entry, then plays the typed lines as the player
// and the server would, printing what each caused.
package standin.host;

import com.mojang.authlib.GameProfile;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.locale.Language;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Util;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public final class Play {
    /** The plugin's channels, which a server with the plugin opens. */
    private static final Identifier ANIM = Identifier.parse("lockload:anim");
    private static final Identifier KEY = Identifier.parse("lockload:key");
    private static final String HELP = "lines: join plugin|vanilla [name] | leave | hold main|off gun N|crossbow|map [marked] [data]|nothing"
            + " | slot N | press KEYS | anim WHAT A B [KILLER VICTIM] | pack FOLDER | reload | tick [N] | wait MS | frame"
            + " | hud hide|show | keys | quit";

    private Play() {
    }

    public static void run(String loader, String entry, Path mod, InputStream in, PrintStream out) throws Exception {
        Minecraft mc = new Minecraft(out);
        mc.getResourceManager().packs.add(mod);
        Class<?> main = Class.forName(entry, true, Play.class.getClassLoader());
        if (loader.equals("fabric")) {
            ((ClientModInitializer) main.getConstructor().newInstance()).onInitializeClient();
            mc.tickEnd.add(() -> ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(mc));
        } else if (loader.equals("forge")) {
            FMLEnvironment.dist = Dist.CLIENT;
            main.getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext());
            net.minecraftforge.client.event.RegisterKeyMappingsEvent.BUS.post(
                    new net.minecraftforge.client.event.RegisterKeyMappingsEvent(mc.options));
            mc.tickEnd.add(() -> TickEvent.ClientTickEvent.Post.BUS.post(new TickEvent.ClientTickEvent.Post()));
        } else {
            IEventBus bus = BusBuilder.builder().build();
            main.getConstructor(IEventBus.class).newInstance(bus);
            bus.post(new RegisterPayloadHandlersEvent());
            bus.post(new RegisterClientPayloadHandlersEvent());
            bus.post(new net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent(mc.options));
            mc.tickEnd.add(() -> NeoForge.EVENT_BUS.post(new ClientTickEvent.Post()));
        }
        mc.options.load();
        mc.reloadResourcePacks();
        out.println("started " + entry + " on " + loader + "; the client receives on " + Connection.RECEIVERS.keySet());
        out.println(HELP);
        BufferedReader lines = new BufferedReader(new InputStreamReader(in));
        for (String line; (line = lines.readLine()) != null && !line.trim().equals("quit"); ) {
            String[] w = line.trim().split("\\s+");
            if (!w[0].isEmpty()) {
                out.println("> " + line.trim());
                try {
                    play(mc, w, out);
                } catch (RuntimeException e) {
                    out.println("error: " + e);
                }
            }
        }
    }

    private static void play(Minecraft mc, String[] w, PrintStream out) throws Exception {
        LocalPlayer player = mc.player;
        if (player == null && List.of("leave", "hold", "slot", "anim").contains(w[0])) {
            out.println("join a server first");
            return;
        }
        switch (w[0]) {
            case "join" -> {
                // The join line alone decides which channels the server opens; the game learns
                // this from the server when it connects.
                mc.connection = new ClientPacketListener(new Connection(w[1].equals("plugin") ? Set.of(ANIM, KEY) : Set.of(), out));
                mc.level = new Level();
                mc.player = new LocalPlayer(new GameProfile(w.length > 2 ? w[2] : "Steve"), out);
                out.println("joined a server " + (w[1].equals("plugin") ? "with" : "without") + " the plugin as " + mc.player.getGameProfile().name());
            }
            case "leave" -> {
                mc.connection = null;
                mc.level = null;
                mc.player = null;
                out.println("left the server");
            }
            case "hold" -> {
                ItemStack stack = ItemStack.EMPTY;
                if (w[2].equals("gun") || w[2].equals("crossbow")) {
                    stack = new ItemStack(Items.CROSSBOW);
                    if (w[2].equals("gun")) {
                        stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(List.of(Float.parseFloat(w[3]))));
                    }
                } else if (w[2].equals("map")) {
                    List<String> marks = List.of(w).subList(3, w.length);
                    MapId id = new MapId(1);
                    stack = new ItemStack(Items.FILLED_MAP);
                    stack.set(DataComponents.MAP_ID, id);
                    if (marks.contains("marked")) {
                        stack.set(DataComponents.CUSTOM_DATA, new CustomData("{locknload:minimap:1b}"));
                    }
                    if (marks.contains("data")) {
                        mc.level.maps.put(id, new MapItemSavedData());
                    }
                }
                Inventory inventory = player.getInventory();
                if (w[1].equals("off")) {
                    inventory.offhand = stack;
                } else {
                    inventory.hotbar[inventory.getSelectedSlot()] = stack;
                }
                out.println(w[1] + " hand holds " + stack);
            }
            case "slot" -> {
                player.getInventory().setSelectedSlot(Integer.parseInt(w[1]));
                out.println("slot " + w[1] + " holds " + player.getMainHandItem());
            }
            case "press" -> {
                // Upper-case letters and digits share their codes with GLFW's key codes, so each
                // character is clicked as its own key, where the game takes presses from GLFW.
                for (int c : String.join("", List.of(w).subList(1, w.length)).toUpperCase().toCharArray()) {
                    KeyMapping.click(c);
                }
            }
            case "anim" -> {
                if (!mc.getConnection().getConnection().channels.contains(ANIM)) {
                    out.println("this server has no plugin to send it");
                    return;
                }
                ByteBuf raw = Unpooled.buffer();
                FriendlyByteBuf buf = new FriendlyByteBuf(raw);
                buf.writeByte(Integer.decode(w[1]));
                buf.writeShort(Integer.decode(w[2]));
                buf.writeShort(Integer.decode(w[3]));
                if (w[1].equals("7")) {
                    buf.writeUtf(w.length > 4 ? w[4] : "");
                    buf.writeUtf(w.length > 5 ? w[5] : "");
                }
                out.println("server sends " + ANIM + " [" + ByteBufUtil.hexDump(raw) + "]");
                mc.getConnection().getConnection().receive(ANIM, ByteBufUtil.getBytes(raw));
                // The payload handler is queued through Minecraft.execute, so the queue is run
                // here before the next line is read, where the game would run it in its own loop.
                mc.runAllTasks();
            }
            case "pack", "reload" -> {
                if (w.length > 1) {
                    mc.getResourceManager().packs.add(Path.of(w[1]).toAbsolutePath());
                }
                mc.reloadResourcePacks();
                out.println("resources reloaded from " + mc.getResourceManager().packs.size() + " packs");
            }
            case "tick" -> {
                for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
                    mc.tick();
                }
            }
            case "wait" -> Util.advance(Long.parseLong(w[1]));
            case "frame" -> mc.frame();
            case "hud" -> mc.options.hideGui = w[1].equals("hide");
            case "keys" -> {
                List<String> keys = new ArrayList<>();
                for (KeyMapping key : mc.options.keyMappings) {
                    keys.add(Language.get(key.name) + " (" + (char) key.key + ")");
                }
                out.println("controls: " + String.join(", ", keys));
            }
            default -> out.println(HELP);
        }
    }
}
