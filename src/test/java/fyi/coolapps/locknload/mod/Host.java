package fyi.coolapps.locknload.mod;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import standin.boot.Launch;

/** Starts the mod's jar in the stand-in host, as the README does, and returns what it printed. */
final class Host {
    private Host() {
    }

    static String play(String loader, String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Launch.run(loader, Path.of("target/locknload-1.0.0.jar"),
                new ByteArrayInputStream(String.join("\n", lines).getBytes(StandardCharsets.UTF_8)),
                new PrintStream(out, true, StandardCharsets.UTF_8));
        return out.toString(StandardCharsets.UTF_8);
    }

    /** The printed lines that start with the prefix. */
    static List<String> lines(String output, String prefix) {
        return output.lines().filter(l -> l.startsWith(prefix)).toList();
    }
}
