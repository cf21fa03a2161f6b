// Stand-in for Minecraft: the client options, with the key list that the controls screen shows.
package net.minecraft.client;

public class Options {
    public KeyMapping[] keyMappings = new KeyMapping[0];
    public boolean hideGui;

    /** Reads the saved options; the stand-in saves none, so every key keeps its default. */
    public void load() {
    }
}
