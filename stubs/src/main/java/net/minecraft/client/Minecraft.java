// Stand-in for Minecraft: the client, with its tick, its frame, its resource reload and queued main-thread work.
package net.minecraft.client;

import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.stream.Stream;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MapRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.locale.Language;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.Util;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static Minecraft instance;
    public final PrintStream screen;
    public final Options options = new Options();
    public final Font font = new Font();
    public final Gui gui = new Gui();
    public final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer();
    private final ModelManager modelManager = new ModelManager();
    private final ResourceManager resourceManager = new ResourceManager();
    private final MapRenderer mapRenderer = new MapRenderer();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    /** What the loader runs at the end of each client tick (its tick event). */
    public final List<Runnable> tickEnd = new ArrayList<>();
    public LocalPlayer player;
    public Level level;
    public ClientPacketListener connection;

    public Minecraft(PrintStream screen) {
        this.screen = screen;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public MapRenderer getMapRenderer() {
        return mapRenderer;
    }

    /** Queues work for the main thread, which runs it before the next tick or frame, or once a packet is in. */
    public void execute(Runnable task) {
        // This stub always queues; Minecraft runs the task at once when called on its own thread
        // while no task is running.
        tasks.add(task);
    }

    public void runAllTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }

    public void tick() {
        runAllTasks();
        // Moves Util's clock 50 ms per tick here, whereas the game's clock follows real time.
        Util.advance(50);
        itemInHandRenderer.tick();
        tickEnd.forEach(Runnable::run);
    }

    public void frame() {
        runAllTasks();
        if (player != null) {
            if (!options.hideGui) {
                itemInHandRenderer.renderHandsWithItems(new PoseStack(), new SubmitNodeCollector(screen), player);
            }
            gui.render(new GuiGraphics(screen, 480), DeltaTracker.ONE);
        }
    }

    /** Reads every pack's language files, then applies the models, as a resource reload ends. */
    public void reloadResourcePacks() throws IOException {
        // Runs synchronously and returns nothing, reading only en_us language files and applying
        // models; Minecraft's reloadResourcePacks returns a CompletableFuture and reloads all
        // resources.
        Map<String, String> texts = new HashMap<>();
        for (Path pack : resourceManager.packs) {
            Path assets = pack.resolve("assets");
            if (Files.isDirectory(assets)) {
                try (Stream<Path> spaces = Files.list(assets)) {
                    for (Path lang : (Iterable<Path>) spaces.map(s -> s.resolve("lang/en_us.json"))::iterator) {
                        if (Files.isRegularFile(lang)) {
                            try (Reader in = Files.newBufferedReader(lang)) {
                                JsonParser.parseReader(in).getAsJsonObject().entrySet()
                                        .forEach(e -> texts.put(e.getKey(), e.getValue().getAsString()));
                            }
                        }
                    }
                }
            }
        }
        Language.set(texts);
        modelManager.apply();
    }
}
