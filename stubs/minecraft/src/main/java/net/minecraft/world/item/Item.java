// Stand-in for Minecraft's Item: its description id comes from its registry name.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Item {
    static final Item AIR = new Item(new Properties()) {
        @Override
        public String m_5524_() {
            return "block.minecraft.air";
        }
    };

    /**
     * Ignores properties; Minecraft's item reads stack size and durability from them.
     */
    public Item(Properties properties) {
    }

    public String m_5524_() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return "item." + id.namespace() + "." + id.path();
    }

    public ItemStack m_7968_() {
        return new ItemStack(this);
    }

    public static class Properties {
    }
}
