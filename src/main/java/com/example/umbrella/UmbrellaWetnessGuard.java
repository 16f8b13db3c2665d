/*
 * On the END phase of each player tick, reads the player's world-trait water modifier from Cold
 * Sweat through reflection. While the player holds the umbrella, is out of water and stands where
 * it rains, the modifier's temperature is kept from going lower than its last recorded value.
 * onPlayerTick resolves every reflective handle once through init before any guarding happens. Any
 * failure sets failed and switches the guard off for the rest of the run. The per-player last
 * value lives in a weak map that is shared across ticks.
 */
package com.example.umbrella;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Keeps the Cold Sweat water temperature modifier from dropping while it rains
 * over a player who holds an umbrella and is not in water.
 *
 * Implemented with pure reflection; the guard switches itself off when
 * Cold Sweat is not installed.
 */
@Mod.EventBusSubscriber(modid = "umbrella", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class UmbrellaWetnessGuard {
    /**
     * Compared with the description id of the held item, so any item that reports this id counts
     * as the umbrella.
     */
    private static final String UMBRELLA_ID = "item.umbrella.umbrella";

    private UmbrellaWetnessGuard() {}

    /**
     * Holds the last temperature seen for each player. Its weak keys let an entry go once its
     * player is no longer referenced elsewhere.
     */
    private static final Map<Object, Double> LAST = new WeakHashMap<>();

    /**
     * Set on any error and never reset, so a single failure disables the guard until the class is
     * reloaded.
     */
    private static boolean failed;
    /**
     * Becomes true only at the end of init. Since an init that throws sets failed, init is never
     * retried.
     */
    private static boolean ready;

    // reflection handles (resolved once on the first player tick)
    private static Class<?> temperature, trait, waterMod;
    private static Object worldTrait;
    private static Method getModifier, getTemp, setTemp, mMain, mOff, mGetItem,
            mDescId, mInWater, mLevel, mBlockPos, mRainingAt, removeMods;
    private static Field fPlayer;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (failed) return;
        try {
            if (!ready) init();
            // init runs before the phase check, so handles are resolved on the first tick of
            // either phase. Only END ticks are guarded.
            if (event.phase != TickEvent.Phase.END) return;
            Object player = fPlayer.get(event);
            if (player == null) return;
            guard(player);
        } catch (ClassNotFoundException notInstalled) {
            // A missing class is treated as the expected case and logged to standard output. Any
            // other error goes to standard error.
            failed = true;
            System.out.println("[umbrella] wetness guard off (class missing: " + notInstalled.getMessage() + ")");
        } catch (Throwable t) {
            failed = true;
            System.err.println("[umbrella] wetness guard disabled: " + t);
        }
    }

    /**
     * Tries each name in order and returns the first public method with that name and parameter
     * count, so earlier names take priority. For example, find(livingClass, 0, "m_21205_",
     * "getMainHandItem") returns m_21205_ if it exists, and otherwise getMainHandItem. When
     * nothing matches it throws, which disables the guard.
     */
    private static Method find(Class<?> cls, int params, String... names) {
        for (String n : names) {
            for (Method m : cls.getMethods()) {
                if (m.getName().equals(n) && m.getParameterCount() == params) return m;
            }
        }
        throw new IllegalStateException("method not found: " + Arrays.toString(names) + " in " + cls.getName());
    }

    private static void init() throws Exception {
        temperature = Class.forName("com.momosoftworks.coldsweat.api.util.Temperature");
        trait = Class.forName("com.momosoftworks.coldsweat.api.util.Temperature$Trait");
        waterMod = Class.forName("com.momosoftworks.coldsweat.api.temperature.modifier.WaterTempModifier");

        // Resolves the WORLD constant of the trait enum. valueOf throws if no such constant
        // exists, and that also disables the guard.
        @SuppressWarnings({"unchecked", "rawtypes"})
        Object wt = Enum.valueOf((Class<Enum>) trait, "WORLD");
        worldTrait = wt;

        Class<?> livingClass = Class.forName("net.minecraft.world.entity.LivingEntity");

        // Temperature.getModifier(LivingEntity, Trait, Class) -> Optional
        for (Method m : temperature.getMethods()) {
            Class<?>[] p = m.getParameterTypes();
            // The first parameter only has to accept a LivingEntity, so a method declared for a
            // supertype of it also matches.
            if (m.getName().equals("getModifier") && p.length == 3
                    && p[0].isAssignableFrom(livingClass) && p[1] == trait && p[2] == Class.class) {
                getModifier = m; break;
            }
        }
        if (getModifier == null) throw new IllegalStateException("Temperature.getModifier not found");

        // getMethod throws when the method is absent; the catch-all in onPlayerTick then disables
        // the guard.
        getTemp = waterMod.getMethod("getTemperature");
        setTemp = waterMod.getMethod("setTemperature", double.class);

        // SRG names first, mapped names as fallback.
        mMain = find(livingClass, 0, "m_21205_", "getMainHandItem");
        mOff = find(livingClass, 0, "m_21206_", "getOffhandItem");
        mGetItem = find(Class.forName("net.minecraft.world.item.ItemStack"), 0, "m_41720_", "getItem");
        mDescId = find(Class.forName("net.minecraft.world.item.Item"), 0, "m_5524_", "getDescriptionId");

        Class<?> entityClass = Class.forName("net.minecraft.world.entity.Entity");
        mInWater = find(entityClass, 0, "m_20069_", "isInWater");
        mLevel = find(entityClass, 0, "m_9236_", "level");
        mBlockPos = find(entityClass, 0, "m_20183_", "blockPosition");
        // Unlike the lookups above, this one needs exactly one parameter, which receives the block
        // position from mBlockPos.
        mRainingAt = find(Class.forName("net.minecraft.world.level.Level"), 1, "m_46758_", "isRainingAt");

        // Temperature.removeModifiers(?, Trait, Class)
        for (Method m : temperature.getMethods()) {
            Class<?>[] p = m.getParameterTypes();
            // The first parameter type is not checked here. The first removeModifiers with a trait
            // and a class in its last two places is used.
            if (m.getName().equals("removeModifiers") && p.length == 3
                    && p[1] == trait && p[2] == Class.class) {
                removeMods = m; break;
            }
        }
        if (removeMods == null) throw new IllegalStateException("Temperature.removeModifiers not found");

        fPlayer = TickEvent.PlayerTickEvent.class.getField("player");
        ready = true;
        System.out.println("[umbrella] rain wetness guard active");
    }

    /**
     * Checks the main hand first and reads the off hand only when the main hand fails. Each hand
     * goes from stack, to item, to description id.
     */
    private static boolean holdsUmbrella(Object player) throws Exception {
        Object main = mGetItem.invoke(mMain.invoke(player));
        if (UMBRELLA_ID.equals(mDescId.invoke(main))) return true;
        Object off = mGetItem.invoke(mOff.invoke(player));
        return UMBRELLA_ID.equals(mDescId.invoke(off));
    }

    private static void guard(Object player) throws Exception {
        // A static call with a null receiver, passing the player, the WORLD trait and the water
        // modifier class.
        Optional<?> mod = (Optional<?>) getModifier.invoke(null, player, worldTrait, waterMod);
        // When there is no water modifier, the remembered value is dropped, so a later modifier
        // starts with no history.
        if (mod.isEmpty()) { LAST.remove(player); return; }
        Object m = mod.get();
        double temp = (Double) getTemp.invoke(m);
        Double last = LAST.get(player);

        // All three checks must pass. The water and rain calls are skipped once an earlier check
        // fails.
        boolean guard = holdsUmbrella(player)
                && !(boolean) mInWater.invoke(player)
                && (boolean) mRainingAt.invoke(mLevel.invoke(player), mBlockPos.invoke(player));

        if (guard) {
            // Returning here leaves no entry in LAST, so while the conditions hold and a modifier
            // keeps reappearing, it is removed again on each tick.
            if (last == null) { // no recorded value yet: drop the water modifier
                removeMods.invoke(null, player, worldTrait, waterMod);
                LAST.remove(player);
                return;
            }
            // For example, with a last value of 0.5, a new reading of 0.3 under the umbrella is
            // set back to 0.5 and 0.5 is recorded. A reading of 0.7 is left alone and becomes the
            // new last value.
            if (temp < last) { // keep the modifier from dropping below its last value
                setTemp.invoke(m, last);
                temp = last;
            }
        }
        // Outside the guarded case the reading is recorded unchanged, so it becomes the floor once
        // the umbrella conditions hold.
        LAST.put(player, temp);
    }
}
