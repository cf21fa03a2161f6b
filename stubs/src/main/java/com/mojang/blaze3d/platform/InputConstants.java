// Stand-in for Minecraft (com.mojang.blaze3d): the input types and the key codes the mod binds.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_G = 71, KEY_M = 77, KEY_R = 82;

    private InputConstants() {
    }

    public enum Type { KEYSYM }
}
