/*
 * End-to-end checks of the mod's jobs: each test runs the built jar through Host.play under the
 * fabric, forge or neoforge entry, feeds it a script of host commands, and compares the printed
 * lines of one prefix with exact text. Draw lines give the held item and its pose as position,
 * three turn angles and scale, so any change to hand motion, part placement or the feed layout
 * shows up as changed numbers. The tests share only the three string constants below. Host.play
 * reads the jar at target/locknload-1.0.0.jar, so that jar must be built first.
 */
package fyi.coolapps.locknload.mod;

import static fyi.coolapps.locknload.mod.Host.lines;
import static fyi.coolapps.locknload.mod.Host.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test a job of the mod, each through the stand-in host and a loader's entry. */
class JobsTest {
    /**
     * The right-hand item's pose with no motion applied; the bare arm's final draw line in
     * theServersPacketsMoveTheHand ends with the same numbers.
     */
    private static final String REST = "FIRST_PERSON_RIGHT_HAND at 0.560 -0.520 -0.720 turn 0.0 0.0 0.0";
    /**
     * Prefix of lines where the gun is drawn part by part; the part name follows it.
     */
    private static final String RIFLE = "draw minecraft:crossbow item_model=lockload:rifle/";
    /**
     * Prefix of lines where the crossbow is drawn whole; its custom model data list follows it.
     */
    private static final String HELD = "draw minecraft:crossbow custom_model_data=";

    @Test
    void startFindsTheEntryAppliesTheMixinsAndListsTheKeys() throws Exception {
        String out = play("fabric", "keys");
        // The first printed line must name the entry class the loader found and the channel the
        // client receives on.
        assertTrue(out.startsWith("started fyi.coolapps.locknload.mod.fabric.FabricMod on fabric; the client receives on [lockload:anim]"), out);
        assertEquals(List.of("controls: Reload (R), Team (M), Drop (G)"), lines(out, "controls"));
    }

    @Test
    void keysGoToTheServerOncePerTickAndOnlyWithAGun() throws Exception {
        // The gun is held for only one tick, with RRR, M and GG pressed during it. Presses made
        // with no gun, or with a plain crossbow, add no key message. The expected five lines start
        // and end with a [04], once after each of the two joins.
        String out = play("forge", "keys", "join plugin", "tick", "press RG", "tick", "hold main gun 7310001", "press RRR", "press M",
                "press GG", "tick", "hold main crossbow", "press RG", "tick", "leave", "join plugin", "tick");
        assertEquals(List.of("server got lockload:key [04]", "server got lockload:key [02]", "server got lockload:key [03]",
                "server got lockload:key [01]", "server got lockload:key [04]"), lines(out, "server got"));
        assertEquals(List.of("controls: Reload (R), Team (M), Drop (G)"), lines(out, "controls"));
    }

    @Test
    void withoutThePluginReloadPointsToItOncePerConnection() throws Exception {
        String out = play("fabric", "join vanilla", "hold main gun 7310001", "press R", "tick", "press R", "tick", "leave",
                "tick", "join vanilla", "press R", "tick");
        String chat = "chat: This server does not have the Lock'n'Load plugin. Click here to open its page."
                + " [click opens https://plugins.example/locknload]";
        // Two chats: the second R in the first connection adds none, and the rejoin gives one
        // more; with no plugin nothing goes to the server.
        assertEquals(List.of(chat, chat), lines(out, "chat"));
        assertEquals(List.of(), lines(out, "server got"));
    }

    @Test
    void theServersPacketsMoveTheHand() throws Exception {
        String out = play("neoforge", "join plugin", "hold main gun 7310001", "slot 1", "hold main gun 7310005", "slot 0",
                "tick 5", "anim 1 150 4", "frame", "anim 2 40 0", "tick 10", "frame", "slot 1", "tick 6", "frame",
                "anim 3 40 0", "tick 10", "frame", "anim 5 0 0", "wait 180", "frame", "anim 4 40 0", "leave", "tick", "join plugin",
                "hold main nothing", "tick 6", "frame");
        // Six frames give six lines. After the slot change, and after anim 5 with a 180 wait, the
        // gun is back at REST. After rejoining with an empty hand, only the arm is drawn, at the
        // same rest numbers.
        assertEquals(List.of(
                HELD + "[7310001.0] FIRST_PERSON_RIGHT_HAND at 0.556 -0.508 -0.674 turn 2.0 1.0 -0.0 scale 1.00",
                HELD + "[7310001.0] FIRST_PERSON_RIGHT_HAND at 0.533 -0.537 -0.731 turn 14.5 6.9 25.1 scale 1.00",
                HELD + "[7310005.0] " + REST + " scale 1.00",
                HELD + "[7310005.0] FIRST_PERSON_RIGHT_HAND at 0.060 -0.392 -0.621 turn 24.2 -18.0 0.2 scale 1.00",
                HELD + "[7310005.0] " + REST + " scale 1.00",
                "draw arm RIGHT at 0.560 -0.520 -0.720 turn 0.0 0.0 0.0 scale 1.00"), lines(out, "draw"));
    }

    @Test
    void aGunWithDataIsDrawnAsItsMovingParts(@TempDir Path broken) throws Exception {
        Files.createDirectories(broken.resolve("assets/lockload"));
        // A gun entry with only t, which leaves the gun without part data, so the last frame after
        // loading this pack draws the crossbow whole again.
        Files.writeString(broken.resolve("assets/lockload/lockload.json"), "{\"format\": 1, \"guns\": {\"7310001\": {\"t\": [0, 0, 0]}}}");
        String out = play("fabric", "join plugin", "hold main gun 7310001", "tick 5", "pack example/pack", "frame",
                "anim 2 40 0", "tick 5", "frame", "tick 13", "frame", "anim 6 20 1", "tick", "frame", "pack " + broken, "frame");
        // First comes the gun's rest pose with body and mag. Next, anim 2 turns the gun, and the
        // mag sits lower and further out than the body. Later in that animation the mag is not
        // drawn. After anim 6 a half-scale silencer is added. The broken pack comes last.
        assertEquals(List.of(
                RIFLE + "body NONE at 0.610 -0.420 -0.920 turn 0.0 8.0 0.0 scale 1.00",
                RIFLE + "mag NONE at 0.610 -0.420 -0.920 turn 0.0 8.0 0.0 scale 1.00",
                RIFLE + "body NONE at 0.610 -0.440 -0.920 turn 3.2 8.1 1.1 scale 1.00",
                RIFLE + "mag NONE at 0.612 -0.555 -0.927 turn 3.2 8.1 1.1 scale 1.00",
                RIFLE + "body NONE at 0.610 -0.541 -0.920 turn 19.5 10.8 6.5 scale 1.00",
                RIFLE + "body NONE at 0.610 -0.420 -0.920 turn 0.0 8.0 0.0 scale 1.00",
                RIFLE + "mag NONE at 0.610 -0.420 -0.920 turn 0.0 8.0 0.0 scale 1.00",
                RIFLE + "silencer NONE at 0.662 -0.420 -0.551 turn 0.0 8.0 0.0 scale 0.50",
                HELD + "[7310001.0] FIRST_PERSON_RIGHT_HAND at 0.533 -0.537 -0.731 turn 14.5 6.9 25.1 scale 1.00"),
                lines(out, "draw"));
    }

    @Test
    void aPairedFormKeepsTheSilencerCycleAndSkipsTheReEquip() throws Exception {
        String out = play("fabric", "join plugin", "pack example/pack", "hold main gun 7310001", "tick 5", "anim 6 20 1",
                "tick 4", "hold main gun 7310002", "tick", "frame", "hold main gun 7310003", "tick", "frame");
        // The switch to 7310002 keeps the body at rest height, with the silencer still partway
        // through its motion. With 7310003 both parts sit 0.24 lower, and the silencer sits at the
        // body's own offset.
        assertEquals(List.of(
                RIFLE + "body NONE at 0.610 -0.420 -0.920 turn 0.0 8.0 0.0 scale 1.00",
                RIFLE + "silencer NONE at 0.654 -0.420 -0.607 turn 0.0 8.0 0.0 scale 0.50",
                RIFLE + "body NONE at 0.610 -0.660 -0.920 turn 0.0 8.0 0.0 scale 1.00",
                RIFLE + "silencer NONE at 0.610 -0.660 -0.920 turn 0.0 8.0 0.0 scale 0.50"),
                lines(out, "draw"));
    }

    @Test
    void theKillFeedShowsTheLatestFiveForSixSeconds() throws Exception {
        String out = play("forge", "join plugin Alex", "anim 7 17 0xe001 Bob Alex", "anim 7 4 0 Carl Dan", "anim 7 0 0 A B",
                "anim 7 0 0 C D", "anim 7 0 0 E F", "anim 7 0 0 G H", "frame", "hud hide", "frame", "hud show", "wait 6001",
                "frame", "anim 7 0 0 I J", "leave", "join plugin Alex", "tick", "frame");
        List<String> texts = lines(out, "text");
        // Only the first frame prints text: the hidden HUD, the 6001 wait and the rejoin each
        // leave the feed empty. That first frame shows the latest five of the six kills.
        assertEquals(5, texts.size(), out);
        // Lines are right-aligned at six pixels a character. "Carl", two spaces and "Dan" are 9
        // characters, 54 px, and 480 - 54 - 7 = 419. "G H" is 24 px, giving 449. Rows step 13 px,
        // from y 6 to y 58.
        assertEquals("text 419,6 FFFFFFFF [\"Carl\" FF4040] [\" \" FFFFFF] [\" \" FFFFFF] [\"Dan\" 99CCFF]", texts.get(0));
        assertEquals("text 449,58 FFFFFFFF [\"G\" FF4040] [\" \" FFFFFF] [\" \" FFFFFF] [\"H\" FF4040]", texts.get(4));
        String own = play("forge", "join plugin Alex", "anim 7 17 0xe001 Bob Alex", "frame");
        // Alex, the name given at join, is in this entry, which gets a dark backing from x-3 to
        // 476 and four one-pixel red border fills around it.
        assertEquals(List.of("fill 404,4 to 476,15 90000000", "fill 403,3 to 477,4 FFCC2020", "fill 403,15 to 477,16 FFCC2020",
                "fill 403,4 to 404,15 FFCC2020", "fill 476,4 to 477,15 FFCC2020"), lines(own, "fill"));
        assertEquals(List.of("text 407,6 FFFFFFFF [\"Bob\" 99CCFF] [\" \" FFFFFF] [\"\\ue001\" FFFFFF font lockload:icons]"
                + " [\"\\ue0ff\" FFFFFF font lockload:icons] [\" \" FFFFFF] [\"Alex\" FF4040]"), lines(own, "text"));
    }

    @Test
    void aMarkedMapInTheOffHandIsTheRadar() throws Exception {
        String out = play("fabric", "join plugin", "hold off map marked data", "frame", "hud hide", "frame", "hud show",
                "hold off map data", "frame", "leave", "join plugin", "hold off map marked", "frame");
        // Only the first frame draws the radar: a hidden HUD, an unmarked map and a marked map
        // without data each draw nothing.
        assertEquals(List.of("fill 4,4 to 92,92 A0000000"), lines(out, "fill"));
        // 0.6563 is 84/128 rounded, so the 128-pixel map spans 6 to 90 inside the 4 to 92
        // backdrop.
        assertEquals(List.of("map #1 at 6.0,6.0 scale 0.6563"), lines(out, "map"));
    }
}
