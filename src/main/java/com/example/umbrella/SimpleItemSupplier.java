/*
 * Each get call builds and returns a new plain item with default properties.
 */
package com.example.umbrella;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;

public final class SimpleItemSupplier implements Supplier<Item> {
    @Override
    public Item get() {
        return new Item(new Item.Properties());
    }
}
