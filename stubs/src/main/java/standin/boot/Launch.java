// Stand-in host: boots one loader (fabric, forge or neoforge) the way it finds and starts the mod from its jar,
// applies the mod's mixins with the real Mixin, and hands the player's typed lines to the stand-in game.
package standin.boot;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Launch {
    /** The classes of the game, the loaders, the mod and the host's game side: loaded anew for each start. */
    private static final Pattern GAME = Pattern.compile("(fyi|net\\.minecraft|com\\.mojang|net\\.fabricmc\\.(api|fabric)"
            + "|net\\.minecraftforge|net\\.neoforged\\.(neoforge|fml|api)|standin\\.host)\\.");
    private static IMixinTransformer transformer;
    static Path mod;
    static ClassLoader game;

    private Launch() {
    }

    /** Arguments: the loader, then the mod's jar (target/locknload-1.0.0.jar by default). */
    public static void main(String[] args) throws Exception {
        run(args.length > 0 ? args[0] : "fabric", Path.of(args.length > 1 ? args[1] : "target/locknload-1.0.0.jar"),
                System.in, System.out);
    }

    public static synchronized void run(String loader, Path jar, InputStream in, PrintStream out) throws Exception {
        // NeoForge's bus logs through log4j's API, which has no logger behind it here.
        System.getProperties().putIfAbsent("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        try (FileSystem fs = FileSystems.newFileSystem(jar)) {
            mod = fs.getPath("/");
            String config;
            String entry;
            if (loader.equals("fabric")) {
                JsonObject meta = JsonParser.parseString(Files.readString(mod.resolve("fabric.mod.json"))).getAsJsonObject();
                // Only the first config in the mixins array is applied, and only the first client
                // entrypoint is started, where Fabric Loader applies every listed config and runs
                // every listed entrypoint.
                config = meta.getAsJsonArray("mixins").get(0).getAsString();
                entry = meta.getAsJsonObject("entrypoints").getAsJsonArray("client").get(0).getAsString();
            } else if (loader.equals("forge")) {
                try (InputStream manifest = Files.newInputStream(mod.resolve("META-INF/MANIFEST.MF"))) {
                    // The whole MixinConfigs value is passed on as one config name, where Forge
                    // splits it at commas into several configs.
                    config = new Manifest(manifest).getMainAttributes().getValue("MixinConfigs");
                }
                entry = annotated("Lnet/minecraftforge/fml/common/Mod;", toml("META-INF/mods.toml", "modId"));
            } else if (loader.equals("neoforge")) {
                // The first config = "…" line is taken with a regex rather than parsed as TOML, so
                // only one mixin config is applied, where NeoForge applies the config of every
                // [[mixins]] entry.
                config = toml("META-INF/neoforge.mods.toml", "config");
                entry = annotated("Lnet/neoforged/fml/common/Mod;", toml("META-INF/neoforge.mods.toml", "modId"));
            } else {
                throw new IllegalArgumentException("no loader " + loader + ": fabric, forge or neoforge");
            }
            boot(config);
            game = new ClassLoader(Launch.class.getClassLoader()) {
                @Override
                protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                    if (!GAME.matcher(name).lookingAt()) {
                        return super.loadClass(name, resolve);
                    }
                    synchronized (getClassLoadingLock(name)) {
                        Class<?> c = findLoadedClass(name);
                        if (c == null) {
                            byte[] b = bytes(name);
                            if (b == null) {
                                throw new ClassNotFoundException(name);
                            }
                            b = transformer.transformClassBytes(name, name, b);
                            c = defineClass(name, b, 0, b.length);
                        }
                        return c;
                    }
                }
            };
            game.loadClass("standin.host.Play")
                    .getMethod("run", String.class, String.class, Path.class, InputStream.class, PrintStream.class)
                    .invoke(null, loader, entry, mod, in, out);
        }
    }

    private static void boot(String config) throws Exception {
        if (transformer == null) {
            MixinBootstrap.init();
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            Mixins.addConfiguration(config);
            Method phase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            phase.setAccessible(true);
            phase.invoke(null, MixinEnvironment.Phase.INIT);
            phase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            transformer = MixinHost.factory.createTransformer();
        } else {
            Mixins.addConfiguration(config);
        }
    }

    /** A value from the mod's toml, in the plain key="value" form. */
    private static String toml(String file, String key) throws IOException {
        Matcher m = Pattern.compile("(?m)^\\s*" + key + "\\s*=\\s*\"([^\"]*)\"").matcher(Files.readString(mod.resolve(file)));
        if (!m.find()) {
            throw new IOException(file + " names no " + key);
        }
        return m.group(1);
    }

    /** The class in the mod's jar that carries the loader's @Mod for the mod id, found without loading it. */
    private static String annotated(String annotation, String modId) throws IOException {
        try (Stream<Path> files = Files.walk(mod)) {
            return files.filter(f -> f.toString().endsWith(".class")).filter(f -> {
                boolean[] found = { false };
                try {
                    new ClassReader(Files.readAllBytes(f)).accept(new ClassVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                            return !desc.equals(annotation) ? null : new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public void visit(String name, Object value) {
                                    found[0] |= name.equals("value") && value.equals(modId);
                                }
                            };
                        }
                    }, ClassReader.SKIP_CODE);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                return found[0];
            }).map(f -> mod.relativize(f).toString().replace(".class", "").replace('/', '.')).findFirst()
                    .orElseThrow(() -> new IOException("no class carries @Mod(\"" + modId + "\")"));
        }
    }

    /** A class's bytes: the mod's from its jar alone, the others from the classpath. */
    static byte[] bytes(String name) {
        String path = name.replace('.', '/') + ".class";
        try (InputStream in = name.startsWith("fyi.") ? jarResource(path) : Launch.class.getClassLoader().getResourceAsStream(path)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A resource from the mod's jar, else from the classpath. */
    static InputStream resource(String path) {
        InputStream in = jarResource(path);
        return in != null ? in : Launch.class.getClassLoader().getResourceAsStream(path);
    }

    private static InputStream jarResource(String path) {
        Path file = mod.resolve(path);
        try {
            return Files.isRegularFile(file) ? Files.newInputStream(file) : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
