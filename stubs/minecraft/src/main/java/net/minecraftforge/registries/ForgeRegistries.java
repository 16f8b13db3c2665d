// Stand-in for Forge's ForgeRegistries: items, particle types holding minecraft:rain, and
// the creative tabs (a vanilla registry, kept here) holding the vanilla tools_and_utilities and combat tabs.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

/**
 * Forge freezes its registries after loading, but these stores accept new or overwriting entries
 * at any time.
 */
public final class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = new Store<>(ResourceKey.registry("item"));
    public static final IForgeRegistry<SimpleParticleType> PARTICLE_TYPES =
            new Store<>(ResourceKey.registry("particle_type"));
    public static final IForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = new Store<>(Registries.f_279569_);

    static {
        // Only these vanilla entries are seeded; Forge's registries hold every vanilla item,
        // particle type and tab.
        PARTICLE_TYPES.register(new ResourceLocation("minecraft", "rain"), new SimpleParticleType());
        for (String tab : new String[] { "tools_and_utilities", "combat" }) {
            CREATIVE_MODE_TABS.register(new ResourceLocation("minecraft", tab),
                    CreativeModeTab.builder().m_257941_(Component.m_237115_("itemGroup." + tab)).m_257652_());
        }
    }

    private ForgeRegistries() {}

    @SuppressWarnings("unchecked")
    static <V> IForgeRegistry<V> get(ResourceKey<? extends Registry<V>> key) {
        for (IForgeRegistry<?> registry : new IForgeRegistry<?>[] { ITEMS, PARTICLE_TYPES, CREATIVE_MODE_TABS }) {
            if (registry.getRegistryKey().equals(key)) return (IForgeRegistry<V>) registry;
        }
        throw new IllegalArgumentException("no registry " + key);
    }

    private static final class Store<V> implements IForgeRegistry<V> {
        private final ResourceKey<Registry<V>> key;
        private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

        Store(ResourceKey<Registry<V>> key) {
            this.key = key;
        }

        @Override
        public ResourceKey<Registry<V>> getRegistryKey() {
            return key;
        }

        @Override
        public void register(ResourceLocation key, V value) {
            entries.put(key, value);
        }

        @Override
        public V getValue(ResourceLocation key) {
            // Gives null for an unknown item, where Forge's defaulted item registry gives air.
            return entries.get(key);
        }

        @Override
        public ResourceLocation getKey(V value) {
            for (Map.Entry<ResourceLocation, V> e : entries.entrySet()) if (e.getValue() == value) return e.getKey();
            return null;
        }

        @Override
        public Set<ResourceLocation> getKeys() {
            return entries.keySet();
        }
    }
}
