// Stand-in for Minecraft: the time between frames, which the stand-in host keeps whole.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ONE = new DeltaTracker() {
    };
}
