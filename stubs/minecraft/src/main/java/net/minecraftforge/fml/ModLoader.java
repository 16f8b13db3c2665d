// Stand-in for Forge's mod loading, for one side: it finds each mod by the META-INF/mods.toml on the class path,
// constructs its @Mod class with a mod bus of its own, registers its @Mod.EventBusSubscriber classes, then runs
// registration.
package net.minecraftforge.fml;

import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Unlike Forge, only the first modId in each mods.toml is read, so one file loads one mod, and no
 * lifecycle event other than registration is fired.
 */
public final class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
    private static final List<IEventBus> MOD_BUSES = new ArrayList<>();

    private ModLoader() {}

    public static void load(Dist side) throws Exception {
        ClassLoader loader = ModLoader.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            URI toml = url.toURI();
            if (toml.getScheme().equals("jar")) FileSystems.newFileSystem(toml, Map.of());
            Matcher modId = MOD_ID.matcher(Files.readString(Path.of(toml)));
            if (!modId.find()) continue;
            Path root = Path.of(toml).getParent().getParent(); // the folder or jar that holds the mod
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    String name = root.relativize(file).toString().replace(root.getFileSystem().getSeparator(), ".");
                    if (!name.endsWith(".class")) continue;
                    classes.add(Class.forName(name.substring(0, name.length() - 6), false, loader));
                }
            }
            IEventBus modBus = new EventBus();
            MOD_BUSES.add(modBus);
            for (Class<?> c : classes) {
                Mod mod = c.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId.group(1))) FMLJavaModLoadingContext.construct(c, modBus);
            }
            for (Class<?> c : classes) {
                Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
                if (s == null || !s.modid().equals(modId.group(1)) || !Arrays.asList(s.value()).contains(side)) continue;
                (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            }
        }
        // One RegisterEvent serves all registries; Forge posts one per registry, each carrying its
        // registry key.
        postEvent(new RegisterEvent());
    }

    /** Posts an event to every mod's own bus. */
    public static void postEvent(Object event) {
        for (IEventBus bus : MOD_BUSES) bus.post(event);
    }
}
