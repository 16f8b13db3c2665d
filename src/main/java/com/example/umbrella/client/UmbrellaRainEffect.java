package com.example.umbrella.client;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side rain splashes on the umbrella canopy.
 *
 * <p>On every client tick, for each player in the level holding the umbrella, rain particles are
 * spawned at random points on the canopy's underside, mirrored for the holding side and rotated by
 * the player's body yaw. Vanilla water-drop splashes that land under a canopy are removed.
 *
 * <p>Everything is resolved reflectively, trying the SRG name first and the mapped name second. If
 * anything fails the effect disables itself for the rest of the session.
 */
@Mod.EventBusSubscriber(modid = "umbrella", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class UmbrellaRainEffect {
    private UmbrellaRainEffect() {}

    /**
     * Canopy geometry in player space. {@code CENTER} is the center of the canopy's underside;
     * {@code EX}/{@code EZ} are the steps across it per unit of the sample grid, and {@code EY} is
     * the direction along which the sag is applied. HALF is the half-width of the sample grid and
     * DROOP how strongly the canopy sags towards its edges.
     */
    private static final double K = 0.05859375;
    private static final double[] CENTER = {0.20332031250000002, 2.65078125, -0.0708984375};
    private static final double[] EX = {0.0759375, 0.005859375, -0.00111328125};
    private static final double[] EZ = {0.0, -0.014531249999999999, -0.074765625};
    private static final double[] EY = {-0.005976562499999999, 0.07453125000000001, -0.01447265625};
    private static final double HALF = 12.8, DROOP = 0.414;

    private static boolean ready, failed;
    private static Method getInstance, mGetX, mGetY, mGetZ, mMain, mOff, mArm, mRainLevel, mRainingAt,
            mPlayers, mAddParticle, mYRot, mIsEmpty, mGetItem, mDescId, mRegGet, mRemoveParticle,
            mBBox;
    private static Constructor<?> cBlockPos;
    private static Object rainParticle;
    // Shelter: used to remove water-drop splashes that land under a canopy.
    private static Field fLevel, fParticleEngine, fParticleMap, fBodyRot;
    private static Class<?> waterDropClass;
    private static Field[] aabb;
    // Horizontal radius and height above the player's feet of the sheltered area.
    private static final double SHELTER_RADIUS = 1.25;
    private static final double SHELTER_TOP = 1.9;

    private static Method named(Class<?> c, int args, String... names) {
        for (String n : names)
            for (Method m : c.getMethods())
                if (m.getName().equals(n) && m.getParameterCount() == args) return m;
        // Names are tried in the order given and, for each, the first public method (inherited
        // ones included) with that parameter count wins. Throwing IllegalStateException is what
        // lets the players lookup below fall back to its second pair of names.
        throw new IllegalStateException("method not found: " + Arrays.toString(names)
                + " in " + c.getName());
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs once per tick, in the END phase only. After any failure it stays off for the rest
        // of the session.
        if (event.phase != TickEvent.Phase.END || failed) return;
        try {
            if (!ready) init();
            tick();
        } catch (Throwable t) {
            failed = true;
            System.err.println("[umbrella] rain splash effect disabled: " + t);
        }
    }

    private static void init() throws Exception {
        Class<?> mc = Class.forName("net.minecraft.client.Minecraft");
        // The accessor is found by shape: the first public static no-argument method returning
        // Minecraft.
        for (Method m : mc.getMethods()) {
            if (Modifier.isStatic(m.getModifiers()) && m.getParameterCount() == 0
                    && m.getReturnType() == mc) {
                getInstance = m;
                break;
            }
        }
        Class<?> clientLevel = Class.forName("net.minecraft.client.multiplayer.ClientLevel");
        for (Field f : mc.getFields()) if (f.getType() == clientLevel) { fLevel = f; break; }

        if (getInstance == null || fLevel == null)
            throw new IllegalStateException("Minecraft instance/level not found");

        Class<?> entityBase = Class.forName("net.minecraft.world.entity.Entity");
        Class<?> livingBase = Class.forName("net.minecraft.world.entity.LivingEntity");
        Class<?> player = Class.forName("net.minecraft.world.entity.player.Player");
        mGetX = named(entityBase, 0, "m_20185_", "getX");
        mGetY = named(entityBase, 0, "m_20186_", "getY");
        mGetZ = named(entityBase, 0, "m_20189_", "getZ");
        // Prefer LivingEntity.yBodyRot, the yaw the body model is drawn with; fall back to the
        // entity's own yaw if the field is not found.
        for (String n : new String[]{"f_20883_", "yBodyRot"}) {
            try { fBodyRot = livingBase.getField(n); break; } catch (NoSuchFieldException ignored) {}
        }
        // mYRot is only resolved when the body-rotation field is missing. Both yaw reads below
        // depend on exactly one of the two being set.
        if (fBodyRot == null) mYRot = named(entityBase, 0, "m_146908_", "getYRot");
        mMain = named(player, 0, "m_21205_", "getMainHandItem");
        mOff = named(player, 0, "m_21206_", "getOffhandItem");
        mArm = named(player, 0, "m_5737_", "getMainArm");
        // ItemStack/Item accessors used to recognise the umbrella by its description id.
        Class<?> itemStack = Class.forName("net.minecraft.world.item.ItemStack");
        mIsEmpty = named(itemStack, 0, "m_41619_", "isEmpty");
        mGetItem = named(itemStack, 0, "m_41720_", "getItem");
        mDescId = named(Class.forName("net.minecraft.world.item.Item"), 0, "m_5524_",
                "getDescriptionId");
        mRainLevel = named(clientLevel, 1, "m_46722_", "getRainLevel");
        mRainingAt = named(clientLevel, 1, "m_46758_", "isRainingAt");
        try {
            mPlayers = named(clientLevel, 0, "m_6907_", "players");
        } catch (IllegalStateException e) {
            mPlayers = named(clientLevel, 0, "m_104735_", "players");
        }

        Class<?> particleOptions = Class.forName("net.minecraft.core.particles.ParticleOptions");
        for (Method m : clientLevel.getMethods()) {
            Class<?>[] p = m.getParameterTypes();
            // Matched by signature rather than name: seven parameters, a ParticleOptions first,
            // and doubles second and last. The first match is used.
            if (p.length == 7 && p[0] == particleOptions && p[1] == double.class
                    && p[6] == double.class) {
                mAddParticle = m;
                break;
            }
        }
        if (mAddParticle == null) throw new IllegalStateException("addParticle not found");

        // Look up minecraft:rain in the Forge particle type registry.
        Class<?> blockPos = Class.forName("net.minecraft.core.BlockPos");
        cBlockPos = blockPos.getConstructor(int.class, int.class, int.class);
        Object particleTypes =
                Class.forName("net.minecraftforge.registries.ForgeRegistries").getField("PARTICLE_TYPES")
                        .get(null);
        Class<?> resourceLoc = Class.forName("net.minecraft.resources.ResourceLocation");
        Object rain = resourceLoc.getConstructor(String.class, String.class).newInstance("minecraft",
                "rain");
        mRegGet = Class.forName("net.minecraftforge.registries.IForgeRegistry")
                .getMethod("getValue", resourceLoc);
        rainParticle = mRegGet.invoke(particleTypes, rain);
        if (rainParticle == null) throw new IllegalStateException("rain particle not found");

        initShelter(mc);
        // Set only after every lookup, including the shelter ones, has succeeded.
        ready = true;
    }

    private static void initShelter(Class<?> mc) throws Exception {
        Class<?> engineClass = Class.forName("net.minecraft.client.particle.ParticleEngine");
        // Declared rather than public fields are searched here, hence the setAccessible calls.
        for (Field f : mc.getDeclaredFields()) {
            if (f.getType() == engineClass) {
                fParticleEngine = f;
                f.setAccessible(true);
                break;
            }
        }
        for (Field f : engineClass.getDeclaredFields()) {
            // Pick the map holding the particle queues, not any other Map field.
            if (Map.class.isAssignableFrom(f.getType())
                    && String.valueOf(f.getGenericType()).contains("Queue")) {
                fParticleMap = f;
                f.setAccessible(true);
                break;
            }
        }
        // Water-drop splashes are located through the bounding box accessor on Particle.
        waterDropClass = Class.forName("net.minecraft.client.particle.WaterDropParticle");
        Class<?> particle = Class.forName("net.minecraft.client.particle.Particle");
        for (Method m : particle.getMethods()) {
            if (m.getParameterCount() == 0 && m.getReturnType().getName().equals(
                    "net.minecraft.world.phys.AABB")) { mBBox = m; break; }
        }
        mRemoveParticle = named(particle, 0, "m_107274_", "remove");
        ArrayList<Field> doubles = new ArrayList<>();
        for (Field f : mBBox.getReturnType().getFields())
            if (f.getType() == double.class) doubles.add(f);
        if (doubles.size() < 6) throw new IllegalStateException("AABB fields not found");
        // Indices 0-2 are read as the minimum x, y, z and 3-5 as the maximum x, y, z; the
        // midpoints below pair 0/3, 1/4 and 2/5.
        aabb = doubles.subList(0, 6).toArray(new Field[0]);

        if (fParticleEngine == null || fParticleMap == null)
            throw new IllegalStateException("particle engine not found");
    }

    private static boolean isUmbrella(Object stack) throws Exception {
        // A null or empty stack never counts as an umbrella.
        if (stack == null || (Boolean) mIsEmpty.invoke(stack)) return false;
        return "item.umbrella.umbrella".equals(mDescId.invoke(mGetItem.invoke(stack)));
    }

    private static void tick() throws Exception {
        Object mc = getInstance.invoke(null), level = fLevel.get(mc);
        if (level == null) return;
        float rain = (Float) mRainLevel.invoke(level, 1f);
        // With no rain there are neither splashes nor shelter clearing.
        if (rain <= 0) return;
        List<?> players = (List<?>) mPlayers.invoke(level);
        ArrayList<double[]> shelters = new ArrayList<>();
        for (Object player : players) {
            boolean main = isUmbrella(mMain.invoke(player)), off = isUmbrella(mOff.invoke(player));
            if (!main && !off) continue;
            // The main arm decides which side the main-hand umbrella is on; the off hand is the other.
            boolean right = "RIGHT".equals(String.valueOf(mArm.invoke(player)));
            if (main) splash(level, player, right, rain);
            if (off) splash(level, player, !right, rain);
            // Only one shelter is recorded per player. When both hands hold an umbrella, it is the
            // main-hand side's.
            shelters.add(shelterOf(player, main ? right : !right));
        }
        // Remove water-drop splashes that landed under any of the canopies.
        if (!shelters.isEmpty()) clearShelteredSplashes(mc, shelters);
    }

    private static double[] shelterOf(Object player, boolean right) throws Exception {
        double px = (Double) mGetX.invoke(player), py = (Double) mGetY.invoke(player),
                pz = (Double) mGetZ.invoke(player);
        double theta = Math.toRadians(fBodyRot != null ? fBodyRot.getFloat(player)
                : (Float) mYRot.invoke(player));
        double side = right ? 1.0 : -1.0;
        // Canopy center in world space, placed the same way as the splashes.
        double cx = px + side * CENTER[0] * -Math.cos(theta) + CENTER[2] * -Math.sin(theta);
        double cz = pz + side * CENTER[0] * -Math.sin(theta) + CENTER[2] * Math.cos(theta);
        // Layout is {x, z, feet y}, as read by clearShelteredSplashes.
        return new double[]{cx, cz, py};
    }

    private static void clearShelteredSplashes(
            Object mc, List<double[]> shelters) throws Exception {
        Object engine = fParticleEngine.get(mc);
        if (engine == null) return;
        Map<?, ?> queues = (Map<?, ?>) fParticleMap.get(engine);
        for (Object queue : queues.values()) {
            if (!(queue instanceof Collection)) continue;
            Iterator<?> it = ((Collection<?>) queue).iterator();
            while (it.hasNext()) {
                Object particle = it.next();
                if (!waterDropClass.isInstance(particle)) continue;
                Object box = mBBox.invoke(particle);
                double pcx = (aabb[0].getDouble(box) + aabb[3].getDouble(box)) / 2.0;
                double pcy = (aabb[1].getDouble(box) + aabb[4].getDouble(box)) / 2.0;
                double pcz = (aabb[2].getDouble(box) + aabb[5].getDouble(box)) / 2.0;
                for (double[] shelter : shelters) {
                    double dx = pcx - shelter[0], dz = pcz - shelter[1];
                    // The sheltered volume is a vertical cylinder of radius 1.25 reaching up to
                    // 1.9 above the feet. It has no lower bound, so splashes below the player are
                    // removed too.
                    if (dx * dx + dz * dz > SHELTER_RADIUS * SHELTER_RADIUS
                            || pcy >= shelter[2] + SHELTER_TOP) continue;
                    mRemoveParticle.invoke(particle);
                    // Also take it out of the queue directly where the queue allows it.
                    try { it.remove(); } catch (UnsupportedOperationException ignored) {}
                    break;
                }
            }
        }
    }

    private static void splash(Object level, Object player, boolean right, float rain)
            throws Exception {
        double px = (Double) mGetX.invoke(player), py = (Double) mGetY.invoke(player),
                pz = (Double) mGetZ.invoke(player);
        // Body yaw, the rotation the body model is drawn with.
        double theta = Math.toRadians(fBodyRot != null ? fBodyRot.getFloat(player)
                : (Float) mYRot.invoke(player));
        double bfx = -Math.sin(theta), bfz = Math.cos(theta),
                brx = -Math.cos(theta), brz = -Math.sin(theta);
        double side = right ? 1.0 : -1.0;
        // Expected splashes per tick is 0.782 * rain². At rain = 1 that gives 0 whole splashes
        // plus a 78.2% chance of one; at rain = 0.5 it gives 0.1955. The fractional part is used
        // as a probability, so the mean equals expected.
        double expected = 0.23 * rain * rain * 3.4;
        int splashes = (int) expected;
        ThreadLocalRandom rng = ThreadLocalRandom.current();
        if (rng.nextDouble() < expected - splashes) splashes++;
        for (int i = 0; i < splashes; i++) {
            // Random point on the sample grid, sagging towards the edges, mapped onto the canopy.
            double mx = (rng.nextDouble() * 2 - 1) * HALF, mz = (rng.nextDouble() * 2 - 1) * HALF,
                    drop = DROOP * Math.max(Math.abs(mx), Math.abs(mz)),
                    sx = CENTER[0] + EX[0] * mx + EZ[0] * mz - EY[0] * drop,
                    sy = CENTER[1] + EX[1] * mx + EZ[1] * mz - EY[1] * drop,
                    sz = CENTER[2] + EX[2] * mx + EZ[2] * mz - EY[2] * drop;
            // side mirrors the canopy's x across the body for the left hand. The rotation uses the
            // same right and forward vectors as shelterOf.
            double wx = px + side * sx * brx + sz * bfx, wz = pz + side * sx * brz + sz * bfz,
                    wy = py + sy;
            // Only spawn where it is actually raining.
            Object pos = cBlockPos.newInstance((int) Math.floor(wx), (int) Math.floor(wy),
                    (int) Math.floor(wz));
            if ((Boolean) mRainingAt.invoke(level, pos))
                mAddParticle.invoke(level, rainParticle, wx, wy, wz, 0.0, 0.0, 0.0);
        }
    }
}
