// Stand-in for Minecraft: the English texts of the loaded resource packs, by translation key.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static final Map<String, String> TEXTS = new HashMap<>();

    private Language() {
    }

    public static void set(Map<String, String> texts) {
        TEXTS.clear();
        TEXTS.putAll(texts);
    }

    /** The text for a key, or the key itself when no pack gives one. */
    public static String get(String key) {
        return TEXTS.getOrDefault(key, key);
    }
}
