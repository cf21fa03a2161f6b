// Stand-in for Minecraft: the text metrics, six pixels a character and nine a line.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public final int lineHeight = 9;

    public int width(Component text) {
        return text.getString().codePointCount(0, text.getString().length()) * 6;
    }
}
