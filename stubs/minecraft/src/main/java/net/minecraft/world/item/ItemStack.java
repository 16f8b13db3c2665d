// Stand-in for Minecraft's ItemStack: an item; the empty stack holds air.
package net.minecraft.world.item;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(Item.AIR);
    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    /**
     * With no count here, only air makes a stack empty.
     */
    public boolean m_41619_() {
        return item == Item.AIR;
    }

    public Item m_41720_() {
        return item;
    }
}
