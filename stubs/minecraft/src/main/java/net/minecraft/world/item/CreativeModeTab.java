// Stand-in for Minecraft's CreativeModeTab: its contents come from its generator, then from the mods' buses.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

public class CreativeModeTab {
    /**
     * Title and icon are stored but never read; Minecraft draws them on the tab.
     */
    private final Component title;
    private final Supplier<ItemStack> icon;
    private final DisplayItemsGenerator generator;
    private List<ItemStack> displayItems = List.of();

    private CreativeModeTab(Builder builder) {
        title = builder.title;
        icon = builder.icon;
        generator = builder.generator;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Collection<ItemStack> m_260957_() {
        return displayItems;
    }

    /** Builds the contents of every registered tab, as the game does when the creative inventory opens. */
    public static void buildAllTabContents() {
        for (ResourceLocation id : ForgeRegistries.CREATIVE_MODE_TABS.getKeys()) {
            CreativeModeTab tab = ForgeRegistries.CREATIVE_MODE_TABS.getValue(id);
            ItemDisplayBuilder output = new ItemDisplayBuilder();
            tab.generator.m_257865_(new ItemDisplayParameters(), output);
            ModLoader.postEvent(new BuildCreativeModeTabContentsEvent(
                    new ResourceKey<>(Registries.f_279569_.location(), id), output));
            tab.displayItems = output.items;
        }
    }

    public interface DisplayItemsGenerator {
        void m_257865_(ItemDisplayParameters params, Output output);
    }

    /**
     * Only a collection method; Minecraft's Output also accepts single stacks, each with a tab
     * visibility.
     */
    public interface Output {
        void m_246601_(Collection<ItemStack> stacks);
    }

    /**
     * Empty here; Minecraft's parameters carry the enabled features, the operator flag and
     * registry lookups.
     */
    public static final class ItemDisplayParameters {
    }

    public static final class ItemDisplayBuilder implements Output {
        private final List<ItemStack> items = new ArrayList<>();

        @Override
        public void m_246601_(Collection<ItemStack> stacks) {
            items.addAll(stacks);
        }
    }

    public static class Builder {
        private Component title;
        private Supplier<ItemStack> icon = () -> ItemStack.f_41583_;
        private DisplayItemsGenerator generator = (params, output) -> {};

        public Builder m_257941_(Component title) {
            this.title = title;
            return this;
        }

        public Builder m_257737_(Supplier<ItemStack> icon) {
            this.icon = icon;
            return this;
        }

        public Builder m_257501_(DisplayItemsGenerator generator) {
            this.generator = generator;
            return this;
        }

        public CreativeModeTab m_257652_() {
            return new CreativeModeTab(this);
        }
    }
}
