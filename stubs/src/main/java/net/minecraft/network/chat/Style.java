// Stand-in for Minecraft: the colour, font and click action of a text; what is unset comes from the parent.
package net.minecraft.network.chat;

public record Style(Integer color, FontDescription font, ClickEvent clickEvent) {
    public static final Style EMPTY = new Style(null, null, null);

    public Style withColor(int rgb) {
        return new Style(rgb & 0xFFFFFF, font, clickEvent);
    }

    public Style withFont(FontDescription to) {
        return new Style(color, to, clickEvent);
    }

    public Style withClickEvent(ClickEvent to) {
        return new Style(color, font, to);
    }

    Style applyTo(Style parent) {
        return new Style(color != null ? color : parent.color, font != null ? font : parent.font,
                clickEvent != null ? clickEvent : parent.clickEvent);
    }
}
