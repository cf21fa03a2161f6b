// Stand-in for Minecraft: a text made of a literal or a translated part, a style and appended parts.
package net.minecraft.network.chat;

import java.util.function.BiConsumer;

public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text, null);
    }

    static MutableComponent translatable(String key) {
        return new MutableComponent(null, key);
    }

    static MutableComponent empty() {
        return literal("");
    }

    /** Hands each non-empty part to the visitor with its text and the style it inherits. */
    void visit(Style parent, BiConsumer<Style, String> visitor);

    default String getString() {
        StringBuilder all = new StringBuilder();
        visit(Style.EMPTY, (style, text) -> all.append(text));
        return all.toString();
    }
}
