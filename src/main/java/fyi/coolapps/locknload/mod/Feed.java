/*
 * Keeps a short static list of kill-feed lines. add() builds each line from a FEED payload,
 * turning the packed side and headshot bits and the weapon glyph into one styled text, and marks
 * lines that name the local player. render() runs each frame, drops lines older than six seconds
 * and draws the rest right-aligned, framing the marked ones. The list empties only through
 * clear(), expiry and the size cap.
 */
package fyi.coolapps.locknload.mod;

import net.minecraft.resources.Identifier;

/** The kill feed: the most recent kills in the top right corner, each shown for a few seconds,
 *  with the weapon and headshot glyphs from the mod's icon font between killer and victim. */
public final class Feed {
    private Feed() {}

    private static final long SHOWN_MS = 6000;
    /**
     * Cap on kept lines; add() removes the oldest first.
     */
    private static final int MOST = 5;
    /** Side index → ARGB: red / light blue. */
    private static final int[] SIDE = { 0xFFFF4040, 0xFF99CCFF };
    /** The mod's icon font, holding the weapon and headshot glyphs. */
    private static final net.minecraft.network.chat.FontDescription ICONS =
            new net.minecraft.network.chat.FontDescription.Resource(
                    Identifier.fromNamespaceAndPath("lockload", "icons"));
    /** Headshot glyph in the icon font. */
    static final char HEAD = '\ue0ff';

    private record Line(net.minecraft.network.chat.Component text, long at, boolean own) {}
    private static final java.util.List<Line> lines = new java.util.ArrayList<>();

    static void clear() { lines.clear(); }

    static void add(AnimPayload p) {
        // Bits 0-1 give the killer's side, bits 2-3 the victim's and bit 4 the headshot flag, so a
        // = 21 gives sides 1 and 1 plus a headshot; only the low bit of each side picks its
        // colour.
        int ks = p.a() & 3, vs = (p.a() >> 2) & 3; // killer and victim side codes
        boolean head = (p.a() & 16) != 0;
        var t = net.minecraft.network.chat.Component.empty();
        // An empty killer name leaves out both the name and its trailing space.
        if (!p.killer().isEmpty())
            t.append(net.minecraft.network.chat.Component.literal(p.killer()).withColor(SIDE[ks & 1]))
             .append(" ");
        // b = weapon glyph in the icon font, or 0 for none
        if (p.b() != 0)
            t.append(net.minecraft.network.chat.Component
                    .literal(String.valueOf((char) p.b()))
                    .withStyle(s -> s.withFont(ICONS).withColor(0xFFFFFF)));
        if (head)
            t.append(net.minecraft.network.chat.Component.literal(String.valueOf(HEAD))
                    .withStyle(s -> s.withFont(ICONS).withColor(0xFFFFFF)));
        t.append(" ").append(net.minecraft.network.chat.Component.literal(p.victim())
                .withColor(SIDE[vs & 1]));
        var mc = net.minecraft.client.Minecraft.getInstance();
        String me = mc.player == null ? "" : mc.player.getGameProfile().name();
        // own is true when the local player's profile name equals the killer or the victim name.
        lines.add(new Line(t, net.minecraft.util.Util.getMillis(),
                me.equals(p.killer()) || me.equals(p.victim())));
        while (lines.size() > MOST) lines.remove(0);
    }

    public static void render(net.minecraft.client.gui.GuiGraphics g) {
        if (lines.isEmpty()) return;
        var mc = net.minecraft.client.Minecraft.getInstance();
        if (mc.options.hideGui) return;
        long now = net.minecraft.util.Util.getMillis();
        // Pruning happens only here, so expired lines stay in the list while the GUI is hidden and
        // render returns early.
        lines.removeIf(l -> now - l.at() > SHOWN_MS);
        var font = mc.font;
        // Lines start 6 px from the top and right edges and stack downward, one font line plus 4
        // px apart.
        int right = g.guiWidth() - 6, y = 6;
        for (var l : lines) {
            int w = font.width(l.text());
            g.fill(right - w - 4, y - 2, right + 2, y + font.lineHeight, 0x90000000);
            if (l.own()) // a line you are in, as killer or victim: framed
                for (int[] e : new int[][] {
                        { right - w - 5, y - 3, right + 3, y - 2 },
                        { right - w - 5, y + font.lineHeight, right + 3, y + font.lineHeight + 1 },
                        { right - w - 5, y - 2, right - w - 4, y + font.lineHeight },
                        { right + 2, y - 2, right + 3, y + font.lineHeight } })
                    g.fill(e[0], e[1], e[2], e[3], 0xFFCC2020); // red frame around the translucent fill
            g.drawString(font, l.text(), right - w - 1, y, 0xFFFFFFFF, true);
            y += font.lineHeight + 4;
        }
    }
}
