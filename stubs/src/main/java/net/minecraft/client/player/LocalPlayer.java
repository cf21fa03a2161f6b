// Stand-in for Minecraft: the player at this client, whose chat lines are printed with their click action.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import java.io.PrintStream;

import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

/**
 * Messages are printed, not shown: one line starting "chat: " or "action bar: ", with any link a
 * part opens on click.
 */
public class LocalPlayer extends AbstractClientPlayer {
    private final PrintStream screen;

    public LocalPlayer(GameProfile profile, PrintStream screen) {
        super(profile);
        this.screen = screen;
    }

    @Override
    public void displayClientMessage(Component message, boolean overlay) {
        StringBuilder line = new StringBuilder(overlay ? "action bar: " : "chat: ");
        message.visit(Style.EMPTY, (style, text) -> {
            line.append(text);
            if (style.clickEvent() instanceof ClickEvent.OpenUrl url) {
                line.append(" [click opens ").append(url.uri()).append(']');
            }
        });
        screen.println(line);
    }
}
