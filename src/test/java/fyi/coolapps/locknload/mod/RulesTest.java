/*
 * Unit checks on what the end-to-end jobs rest on: the payload codecs, the all-or-nothing loading
 * of gun data, a track's easing and mirroring, the model range that makes a crossbow a gun, and
 * one host run for how kicks stack and how long a reload lasts. Helpers build byte buffers, write
 * a one-pack ResourceManager, and read the translation a track leaves on a fresh PoseStack.
 * GunData keeps what it loaded between calls, so each assertion in gunDataLoadsAllOrNothing
 * depends on the load just before it.
 */
package fyi.coolapps.locknload.mod;

import static fyi.coolapps.locknload.mod.Host.lines;
import static fyi.coolapps.locknload.mod.Host.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;

import io.netty.buffer.Unpooled;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomModelData;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules the jobs rest on, and their error paths. */
class RulesTest {

    /**
     * Writes each int's low byte, so a test can spell a packet byte by byte.
     */
    private static FriendlyByteBuf buf(int... bytes) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        for (int b : bytes) {
            buf.writeByte(b);
        }
        return buf;
    }

    @Test
    void codecsReadShortPacketsAsZerosAndNamesOnlyForTheFeed() {
        // A one-byte packet decodes with its missing fields as zeros and its names empty.
        assertEquals(new AnimPayload(1, 0, 0, "", ""), AnimPayload.CODEC.decode(buf(1)));
        // Bytes 0,5 read as 5, a big-endian two-byte value; the lone trailing 0 is half of the
        // third field and still yields 0.
        assertEquals(new AnimPayload(2, 5, 0, "", ""), AnimPayload.CODEC.decode(buf(2, 0, 5, 0)));
        FriendlyByteBuf shot = buf();
        AnimPayload.CODEC.encode(shot, new AnimPayload(1, 2, 3, "k", "v"));
        // Five bytes: the type byte and two two-byte fields, with no names written for type 1.
        assertEquals(5, shot.readableBytes());
        // Name bytes after a type-1 packet are ignored on decode.
        assertEquals(new AnimPayload(1, 2, 3, "", ""), AnimPayload.CODEC.decode(buf(1, 0, 2, 0, 3, 1, 'k')));
        FriendlyByteBuf feed = buf();
        AnimPayload.CODEC.encode(feed, new AnimPayload(7, 21, 0xe001, "Bob", null));
        // 0xe001 comes back as the short -8191, so the expected value is cast; a null victim comes
        // back as the empty string.
        assertEquals(new AnimPayload(7, 21, (short) 0xe001, "Bob", ""), AnimPayload.CODEC.decode(feed));
        FriendlyByteBuf onlyKiller = buf(7, 0, 0, 0, 0);
        onlyKiller.writeUtf("Bob");
        // Type 7 with a killer name but no victim bytes decodes the victim as empty.
        assertEquals(new AnimPayload(7, 0, 0, "Bob", ""), AnimPayload.CODEC.decode(onlyKiller));
        FriendlyByteBuf tooLong = buf(7, 0, 0, 0, 0);
        tooLong.writeUtf("x".repeat(65));
        // A 65-character name must make decode throw rather than be cut short.
        assertThrows(IllegalArgumentException.class, () -> AnimPayload.CODEC.decode(tooLong));
        FriendlyByteBuf key = buf(3, 9, 9);
        assertEquals(new KeyPayload(3), KeyPayload.CODEC.decode(key));
        // Decoding also consumes the two trailing bytes, leaving the buffer empty.
        assertEquals(0, key.readableBytes());
        // An empty buffer gives key 0.
        assertEquals(new KeyPayload(0), KeyPayload.CODEC.decode(buf()));
    }

    /**
     * Left without its closing brace, so a caller can add fields such as base before closing it.
     */
    private static final String GUN = "{\"t\": [0, 0, 0], \"ry\": 0, \"f\": 1, \"parts\": [], \"reload\": {\"tracks\": {}, \"show\": {}}";

    /**
     * Writes the JSON to assets/lockload/lockload.json under dir and returns a manager over that
     * single pack.
     */
    private static ResourceManager pack(Path dir, String json) throws Exception {
        Files.createDirectories(dir.resolve("assets/lockload"));
        Files.writeString(dir.resolve("assets/lockload/lockload.json"), json);
        ResourceManager rm = new ResourceManager();
        rm.packs.add(dir);
        return rm;
    }

    @Test
    void gunDataLoadsAllOrNothing(@TempDir Path dir) throws Exception {
        // 7310002 names base 7310001, and pair must hold in both orders; 7310003 is not in the
        // pack.
        GunData.load(pack(dir.resolve("good"), "{\"format\": 1, \"guns\": {\"7310001\": " + GUN + "}, \"7310002\": " + GUN + ", \"base\": 7310001}}}"));
        assertNotNull(GunData.of(7310001));
        assertTrue(GunData.pair(7310001, 7310002) && GunData.pair(7310002, 7310001));
        assertFalse(GunData.pair(7310001, 7310003));
        // A format other than 1 leaves no guns, dropping the 7310001 from the earlier load too.
        GunData.load(pack(dir.resolve("v2"), "{\"format\": 2, \"guns\": {\"7310001\": " + GUN + "}}}"));
        assertNull(GunData.of(7310001));
        // One bad gun, whose t has a single number, makes the good 7310001 unavailable as well.
        GunData.load(pack(dir.resolve("bad"), "{\"format\": 1, \"guns\": {\"7310001\": " + GUN + "}, \"7310002\": {\"t\": [0]}}}"));
        assertNull(GunData.of(7310001));
        GunData.load(pack(dir.resolve("good"), "{\"format\": 1, \"guns\": {\"7310001\": " + GUN + "}}}"));
        // A good load followed by a pack folder with no file leaves nothing, so a missing file
        // also clears the data.
        ResourceManager none = new ResourceManager();
        none.packs.add(dir.resolve("empty"));
        GunData.load(none);
        assertNull(GunData.of(7310001));
    }

    /**
     * Applies the track at time t, with 0.5 as the third argument, and returns only the
     * translation it leaves.
     */
    private static Vector3f at(Track track, float t, float side) {
        PoseStack pose = new PoseStack();
        track.apply(pose, t, 0.5f, side);
        return pose.last().getTranslation(new Vector3f());
    }

    @Test
    void trackEasesBetweenTheKeysAroundTAndMirrors() {
        Track track = new Track(JsonParser.parseString(
                "{\"pivot\": [0, 0, 0], \"keys\": [[0, 0, 0, 0, 0, 0, 0], [2, 16, 4, 0, 0, 0, 0], [3, 8, 0, 0, 0, 0, 0]]}").getAsJsonObject());
        assertEquals(new Vector3f(0, 0, 0), at(track, -1, 1));
        // 1.25 equals 16 × 0.5 × 0.15625, and 0.3125 equals 4 × 0.5 × 0.15625. Here 0.15625 =
        // 3(0.25)² − 2(0.25)³, the smoothstep of t 0.5, a quarter of the way from the key at 0 to
        // the key at 2.
        assertEquals(new Vector3f(1.25f, 0.3125f, 0), at(track, 0.5f, 1));
        // Side -1 flips only x.
        assertEquals(new Vector3f(-1.25f, 0.3125f, 0), at(track, 0.5f, -1));
        // Past the last key the track holds that key's x of 8, halved to 4.
        assertEquals(new Vector3f(4, 0, 0), at(track, 9, 1));
    }

    /**
     * A crossbow whose custom model data holds the single float given.
     */
    private static ItemStack gun(float model) {
        ItemStack stack = new ItemStack(Items.CROSSBOW);
        stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(List.of(model)));
        return stack;
    }

    @Test
    void gunsAreCrossbowsInTheModelRange() {
        // At this size a float steps by 0.5, so 7310001.2f is stored as 7310001.0. 7310000.5 lies
        // below 7310001 and gives 0, and 7310099 is the top of the range.
        assertEquals(List.of(0, 7310001, 7310099, 0), List.of(Guns.model(gun(7310000.5f)), Guns.model(gun(7310001.2f)),
                Guns.model(gun(7310099)), Guns.model(gun(7310100))));
        ItemStack map = new ItemStack(Items.FILLED_MAP);
        map.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(List.of(7310001f)));
        // The same model data on a filled map is not a gun.
        assertEquals(0, Guns.model(map));
        assertEquals(0, Guns.model(new ItemStack(Items.CROSSBOW)));
    }

    @Test
    void kicksStackUpToTheCapTowardTheSideBitAndReloadsLastAtLeast200Ms() throws Exception {
        // anim 2 is given 0. Three ticks later (150 ms) the reload pose still shows, and only the
        // fourth tick, at 200 ms, brings the rest pose.
        String out = play("fabric", "join plugin", "hold main gun 7310001", "tick 5", "anim 1 300 2", "anim 1 300 2",
                "anim 1 300 2", "frame", "tick 20", "anim 2 0 0", "tick 3", "frame", "tick", "frame");
        assertEquals(List.of(
                "draw minecraft:crossbow custom_model_data=[7310001.0] FIRST_PERSON_RIGHT_HAND at 0.568 -0.493 -0.596 turn 4.4 -2.2 -0.0 scale 1.00",
                "draw minecraft:crossbow custom_model_data=[7310001.0] FIRST_PERSON_RIGHT_HAND at 0.533 -0.537 -0.731 turn 14.5 6.9 25.1 scale 1.00",
                "draw minecraft:crossbow custom_model_data=[7310001.0] FIRST_PERSON_RIGHT_HAND at 0.560 -0.520 -0.720 turn 0.0 0.0 0.0 scale 1.00"),
                lines(out, "draw"));
    }
}
