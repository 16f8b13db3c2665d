// Stand-in for Forge's FMLJavaModLoadingContext: the mod bus of the mod being constructed.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;
    private final IEventBus modBus;

    private FMLJavaModLoadingContext(IEventBus modBus) {
        this.modBus = modBus;
    }

    public static FMLJavaModLoadingContext get() {
        return current;
    }

    public IEventBus getModEventBus() {
        return modBus;
    }

    /** Constructs a mod's @Mod class while its own bus is the current mod bus. */
    public static void construct(Class<?> modClass, IEventBus modBus) throws ReflectiveOperationException {
        current = new FMLJavaModLoadingContext(modBus);
        try {
            modClass.getConstructor().newInstance();
        } finally {
            current = null;
        }
    }
}
