/*
 * Fills a creative tab's display list by reading static holder fields of the mod class through
 * reflection. Each holder's get result is turned into a stack with the item's m_7968_ method. The
 * stacks collected are then passed to the output in a single call.
 */
package com.example.umbrella;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public final class UmbrellaDisplayItemsGenerator implements CreativeModeTab.DisplayItemsGenerator {
    private static final String[] FIELDS = { "UMBRELLA", "BAMBOO_UMBRELLA_HANDLE", "BAMBOO_UMBRELLA_RIBS" };

    @Override public void m_257865_(CreativeModeTab.ItemDisplayParameters params, CreativeModeTab.Output output) {
        try {
            // If the mod class cannot be loaded, the outer catch swallows the error and nothing is
            // added to the output.
            Class<?> mod = Class.forName("com.example.umbrella.UmbrellaMod");
            List<ItemStack> current = new ArrayList<>();
            for (String f : FIELDS) {
                // A field that is missing or fails is skipped on its own, so the remaining fields
                // are still listed.
                try {
                    Object holder = mod.getField(f).get(null);
                    Object item = holder.getClass().getMethod("get").invoke(holder);
                    current.add((ItemStack) item.getClass().getMethod("m_7968_").invoke(item));
                } catch (Throwable ignored) {}
            }
            // Runs even when every field failed, in which case an empty list is passed.
            output.m_246601_(current);
        } catch (Throwable ignored) {}
    }
}
