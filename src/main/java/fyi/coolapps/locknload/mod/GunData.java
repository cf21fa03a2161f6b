/*
 * Loads a static registry of guns, keyed by model number, from the lockload.json resource. GunView
 * reads it every frame through of(), and Anim and GunView test pairs of forms through pair(). Each
 * entry holds the in-hand offset and yaw, the parts to draw, and per-animation maps of named
 * tracks and show spans. Lookups return null until load() has run, and any malformed entry leaves
 * the whole registry empty.
 */
package fyi.coolapps.locknload.mod;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Per-gun third-person data read from lockload.json: the in-hand transform, the item parts,
 * and the reload (and optional silencer) tracks together with the progress spans in which
 * each tracked part is shown.
 */
public final class GunData {
    private static final Identifier FILE = Identifier.fromNamespaceAndPath("lockload", "lockload.json");

    /** One drawn item; track names its motion and show spans, or is null for a static part. */
    record Part(ItemStack item, ItemStack left, float scale, String track) {}

    private static final Map<Integer, GunData> ALL = new HashMap<>();

    /** True when either model names the other as its base, i.e. two forms of one gun. */
    static boolean pair(int a, int b) {
        // Either direction counts: if 7310002 names 7310001 as its base, both pair(7310001,
        // 7310002) and pair(7310002, 7310001) are true; a base of 0 never pairs.
        GunData ga = of(a), gb = of(b);
        return (ga != null && ga.base != 0 && ga.base == b)
                || (gb != null && gb.base != 0 && gb.base == a);
    }

    final float x, y, z, turn; // in-hand offset and yaw
    final float cm; // scale handed to the tracks
    final List<Part> parts = new ArrayList<>();
    final Map<String, Track> tracks = new HashMap<>();
    final Map<String, float[][]> shown = new HashMap<>();
    final Map<String, Track> silencerTracks = new HashMap<>();
    final Map<String, float[][]> silencerShown = new HashMap<>();
    /** model number of this gun's paired form, else 0 */
    final int base;

    private GunData(JsonObject g) {
        // t, ry, f, parts and reload are required; a missing one throws, and load() then drops
        // every gun, not just this one.
        JsonArray xf = g.getAsJsonArray("t");
        this.x = xf.get(0).getAsFloat();
        this.y = xf.get(1).getAsFloat();
        this.z = xf.get(2).getAsFloat();
        this.turn = g.get("ry").getAsFloat();
        this.cm = g.get("f").getAsFloat();
        for (JsonElement pe : g.getAsJsonArray("parts")) {
            JsonObject p = pe.getAsJsonObject();
            // left defaults to the same stack, so a part without its own left-hand model reuses
            // the right-hand one.
            var item = stack(p.get("item").getAsString());
            parts.add(new Part(item,
                    p.has("left") ? stack(p.get("left").getAsString()) : item,
                    p.get("s").getAsFloat(),
                    p.has("track") ? p.get("track").getAsString() : null));
        }
        read(g.getAsJsonObject("reload"), tracks, shown);
        if (g.has("silencer")) {
            read(g.getAsJsonObject("silencer"), silencerTracks, silencerShown);
        }
        this.base = g.has("base") ? g.get("base").getAsInt() : 0;
    }

    // Reads an animation's named tracks and, per track, its [from, to] progress spans.
    private static void read(JsonObject anim, Map<String, Track> tracks, Map<String, float[][]> shown) {
        for (Map.Entry<String, JsonElement> e : anim.getAsJsonObject("tracks").entrySet()) {
            tracks.put(e.getKey(), new Track(e.getValue().getAsJsonObject()));
        }
        for (Map.Entry<String, JsonElement> e : anim.getAsJsonObject("show").entrySet()) {
            JsonArray list = e.getValue().getAsJsonArray();
            // Each span needs at least two numbers, from and to; a shorter array throws and fails
            // the whole load.
            float[][] spans = new float[list.size()][2];
            for (int i = 0; i < spans.length; i++) {
                spans[i][0] = list.get(i).getAsJsonArray().get(0).getAsFloat();
                spans[i][1] = list.get(i).getAsJsonArray().get(1).getAsFloat();
            }
            shown.put(e.getKey(), spans);
        }
    }

    private static ItemStack stack(String id) {
        // Every part is a crossbow stack with its item model replaced by the named one, so only
        // the model identifier changes what is drawn.
        var s = new ItemStack(Items.CROSSBOW);
        s.set(DataComponents.ITEM_MODEL, Identifier.parse(id));
        return s;
    }

    /** The data for a gun model number, or null. */
    static GunData of(int model) {
        // 0 is Guns.model's no-gun result, so it is answered without a lookup.
        return model == 0 ? null : ALL.get(model);
    }

    /** Loads lockload.json from the resources, at load and reload alike.
     *  Any failure leaves the registry empty. */
    public static void load(ResourceManager rm) {
        // Cleared first, so reloading with a missing or rejected file doesn't keep the previous
        // guns.
        ALL.clear();
        try (var reader = rm.openAsReader(FILE)) {
            var root = JsonParser.parseReader(reader).getAsJsonObject();
            if (root.get("format").getAsInt() != 1) return;
            // Keys must parse as integers; a non-numeric key throws NumberFormatException and
            // empties the registry.
            for (var e : root.getAsJsonObject("guns").entrySet())
                ALL.put(Integer.parseInt(e.getKey()), new GunData(e.getValue().getAsJsonObject()));
        } catch (IOException | RuntimeException ex) {
            // Cleared again so that guns parsed before the failing one are dropped too.
            ALL.clear();
        }
    }
}
