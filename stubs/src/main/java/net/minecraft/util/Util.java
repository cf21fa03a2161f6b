// Stand-in for Minecraft: the client's millisecond clock, which the stand-in host advances by hand.
package net.minecraft.util;

public final class Util {
    private static long millis = 1000;

    private Util() {
    }

    public static long getMillis() {
        return millis;
    }

    public static void advance(long ms) {
        millis += ms;
    }
}
