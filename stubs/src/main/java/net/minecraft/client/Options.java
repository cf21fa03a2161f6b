// Stand-in for Minecraft: the client options, with the key list that the controls screen shows.
package net.minecraft.client;

import java.util.Arrays;

public class Options {
    public KeyMapping[] keyMappings = new KeyMapping[0];
    public boolean hideGui;

    /** Puts a key at the end of the list, as the loaders do with the keys that mods register. */
    public void add(KeyMapping key) {
        keyMappings = Arrays.copyOf(keyMappings, keyMappings.length + 1);
        keyMappings[keyMappings.length - 1] = key;
    }

    /** Reads the saved options; the stand-in saves none, so every key keeps its default. */
    public void load() {
    }
}
