// Stand-in for Minecraft: the resource packs in use, each a folder or jar root; the last added wins.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public class ResourceManager {
    public final List<Path> packs = new ArrayList<>();

    public BufferedReader openAsReader(Identifier id) throws IOException {
        for (int i = packs.size() - 1; i >= 0; i--) {
            Path file = packs.get(i).resolve("assets").resolve(id.namespace()).resolve(id.path());
            if (Files.isRegularFile(file)) {
                return Files.newBufferedReader(file);
            }
        }
        throw new FileNotFoundException(id.toString());
    }
}
