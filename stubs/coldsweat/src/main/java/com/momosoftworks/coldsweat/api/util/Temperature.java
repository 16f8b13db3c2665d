// Stand-in for Cold Sweat's Temperature API: keeps each entity's modifiers by trait.
package com.momosoftworks.coldsweat.api.util;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;

public final class Temperature {
    private static final Map<LivingEntity, Map<Trait, List<Object>>> MODIFIERS = new WeakHashMap<>();

    private Temperature() {}

    public enum Trait {
        WORLD
    }

    private static List<Object> modifiers(LivingEntity entity, Trait trait) {
        return MODIFIERS.computeIfAbsent(entity, e -> new EnumMap<>(Trait.class))
                .computeIfAbsent(trait, t -> new ArrayList<>());
    }

    public static void addModifier(LivingEntity entity, Object modifier, Trait trait) {
        modifiers(entity, trait).add(modifier);
    }

    public static <T> Optional<T> getModifier(LivingEntity entity, Trait trait, Class<T> type) {
        return modifiers(entity, trait).stream().filter(type::isInstance).map(type::cast).findFirst();
    }

    public static void removeModifiers(LivingEntity entity, Trait trait, Class<?> type) {
        modifiers(entity, trait).removeIf(type::isInstance);
    }
}
