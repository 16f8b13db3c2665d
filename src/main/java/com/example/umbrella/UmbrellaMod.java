/*
 * Registers the umbrella's three items and the mod's creative tab through two deferred registers,
 * then attaches both registers and the event handler to the mod event bus when the loader
 * constructs the mod. The RegistryObject fields only hold their values once the registers have run
 * on that bus. That is why the tab reads UMBRELLA inside its icon supplier rather than when the
 * class loads.
 */
package com.example.umbrella;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Registers the umbrella, its parts and the mod's creative tab. */
@Mod("umbrella")
public final class UmbrellaMod {
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "umbrella");
    private static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "umbrella");

    public static final RegistryObject<Item> UMBRELLA = ITEMS.register("umbrella", new SimpleItemSupplier());
    public static final RegistryObject<Item> BAMBOO_UMBRELLA_HANDLE =
            ITEMS.register("bamboo_umbrella_handle", new SimpleItemSupplier());
    public static final RegistryObject<Item> BAMBOO_UMBRELLA_RIBS =
            ITEMS.register("bamboo_umbrella_ribs", new SimpleItemSupplier());

    /**
     * Registered as umbrella:umbrella with the title key itemGroup.umbrella; its contents come
     * from UmbrellaDisplayItemsGenerator each time the tabs are built.
     */
    public static final RegistryObject<CreativeModeTab> TAB = TABS.register("umbrella", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup.umbrella"))
            .m_257737_(() -> UMBRELLA.get().m_7968_())
            .m_257501_(new UmbrellaDisplayItemsGenerator())
            .m_257652_());

    public UmbrellaMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Both registers must join the bus here, during construction and before registration runs;
        // otherwise the RegistryObject fields never receive their entries.
        ITEMS.register(modBus);
        TABS.register(modBus);
        UmbrellaEventHandler.register(modBus);
    }
}
