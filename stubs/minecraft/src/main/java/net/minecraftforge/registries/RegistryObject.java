// Stand-in for Forge's RegistryObject: filled when registration runs.
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds its supplier's result; Forge's reads the value back from the registry.
 */
public final class RegistryObject<T> implements Supplier<T> {
    final ResourceLocation id;
    private final Supplier<? extends T> supplier;
    private T value;

    RegistryObject(ResourceLocation id, Supplier<? extends T> supplier) {
        this.id = id;
        this.supplier = supplier;
    }

    T create() {
        return value = supplier.get();
    }

    @Override
    public T get() {
        return Objects.requireNonNull(value, "Registry Object not present: " + id);
    }
}
