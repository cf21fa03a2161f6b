// Stand-in for Minecraft: a component that can be styled and extended.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.UnaryOperator;

import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private Style style = Style.EMPTY;
    private final List<Component> siblings = new ArrayList<>();

    /**
     * No translation arguments here, unlike Minecraft's translatable text.
     */
    MutableComponent(String text, String key) {
        this.text = text;
        this.key = key;
    }

    public MutableComponent append(Component part) {
        siblings.add(part);
        return this;
    }

    public MutableComponent append(String part) {
        return append(Component.literal(part));
    }

    public MutableComponent withStyle(UnaryOperator<Style> change) {
        style = change.apply(style);
        return this;
    }

    public MutableComponent withColor(int rgb) {
        return withStyle(s -> s.withColor(rgb));
    }

    @Override
    public void visit(Style parent, BiConsumer<Style, String> visitor) {
        Style own = style.applyTo(parent);
        String shown = text != null ? text : Language.get(key);
        if (!shown.isEmpty()) {
            visitor.accept(own, shown);
        }
        for (Component part : siblings) {
            part.visit(own, visitor);
        }
    }
}
