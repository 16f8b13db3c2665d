/*
 * JUnit tests that load the mod once in a static initializer and then drive the single client
 * object directly. Each test resets the shared level and particle queues, creates players, and
 * runs client ticks or a render. It then checks tab contents, arm rotations, rain particles, water
 * drops or the Cold Sweat water modifier. All tests share Minecraft's one instance, so each test
 * that touches the world starts with level(), which clears the particles and swaps in a new level.
 */
package com.example.umbrella;

import static net.minecraft.world.entity.HumanoidArm.LEFT;
import static net.minecraft.world.entity.HumanoidArm.RIGHT;
import static com.momosoftworks.coldsweat.api.util.Temperature.Trait.WORLD;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.momosoftworks.coldsweat.api.temperature.modifier.WaterTempModifier;
import com.momosoftworks.coldsweat.api.util.Temperature;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.WaterDropParticle;
import net.minecraft.client.renderer.entity.PlayerRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/** Each job through the stand-in game, with the mod loaded once by the loader as a player's game loads it. */
class UmbrellaModTest {
    static final Minecraft MC = Minecraft.m_91087_();
    static final ItemStack NONE = ItemStack.f_41583_;
    /**
     * All zeros: the rotation an arm keeps when no handler sets it, since a new ModelPart's fields
     * start at 0.
     */
    static final float[] REST = new float[3];

    static {
        try {
            // Runs once, when the class initializes; if it fails, every test in the class errors
            // instead of running.
            ModLoader.load(Dist.CLIENT);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    static ItemStack umbrella() {
        return UmbrellaMod.UMBRELLA.get().m_7968_();
    }

    /**
     * Clears every particle queue and swaps in a new level, so the players and particles of
     * earlier tests are gone; rain 0 means no rain, since m_46758_ needs more than 0.2.
     */
    static void level(float rain) {
        MC.f_91061_.f_107289_.clear();
        MC.f_91073_ = new net.minecraft.client.multiplayer.ClientLevel();
        MC.f_91073_.rainLevel = rain;
    }

    static Player player(double x, HumanoidArm arm, ItemStack main, ItemStack off) {
        Player p = new Player(MC.f_91073_);
        p.x = x;
        p.mainArm = arm;
        p.mainHand = main;
        p.offHand = off;
        return p;
    }

    /**
     * With no guard, a modifier given here reads -n after n ticks, because it drops by 1 before
     * each client tick.
     */
    static void tick(int ticks, WaterTempModifier... wet) {
        for (int i = 0; i < ticks; i++) {
            for (WaterTempModifier m : wet) m.setTemperature(m.getTemperature() - 1); // as Cold Sweat's drops
            MC.tick();
        }
    }

    static List<Particle> particles() {
        return MC.f_91061_.f_107289_.values().stream().flatMap(Collection::stream).toList();
    }

    /**
     * Rebuilds all tabs on each call, because a tab's display items hold only the last build.
     */
    static List<String> tab(String namespace, String path) {
        CreativeModeTab.buildAllTabContents();
        return ForgeRegistries.CREATIVE_MODE_TABS.getValue(new ResourceLocation(namespace, path)).m_260957_()
                .stream().map(stack -> stack.m_41720_().m_5524_()).toList();
    }

    @Test
    void umbrellaTabListsTheUmbrellaHandleAndRibs() {
        assertEquals(List.of("item.umbrella.umbrella", "item.umbrella.bamboo_umbrella_handle",
                "item.umbrella.bamboo_umbrella_ribs"), tab("umbrella", "umbrella"));
    }

    @Test
    void toolsAndUtilitiesGetTheUmbrellaAndCombatDoesNot() {
        assertEquals(List.of("item.umbrella.umbrella"), tab("minecraft", "tools_and_utilities"));
        assertEquals(List.of(), tab("minecraft", "combat"));
    }

    /** The rotations of the right and the left arm of a drawn player. */
    static float[][] draw(HumanoidArm mainArm, ItemStack main, ItemStack off) {
        level(0);
        PlayerRenderer renderer = new PlayerRenderer();
        renderer.render(player(0, mainArm, main, off));
        ModelPart r = renderer.m_7200_().f_102811_, l = renderer.m_7200_().f_102812_;
        return new float[][] { { r.f_104203_, r.f_104204_, r.f_104205_ }, { l.f_104203_, l.f_104204_, l.f_104205_ } };
    }

    @Test
    void holdingArmIsRaisedOnTheMainArmOrTheOther() {
        // Arrays compare floats exactly. An umbrella in the right main hand gives the right arm
        // -1.3, -0.1, -0.06. A left main hand, or a right-hander's off hand, raises the left arm
        // with the last two signs flipped.
        assertArrayEquals(new float[][] { { -1.3F, -0.1F, -0.06F }, REST }, draw(RIGHT, umbrella(), NONE));
        assertArrayEquals(new float[][] { REST, { -1.3F, 0.1F, 0.06F } }, draw(LEFT, umbrella(), NONE));
        assertArrayEquals(new float[][] { REST, { -1.3F, 0.1F, 0.06F } }, draw(RIGHT, NONE, umbrella()));
        assertArrayEquals(new float[][] { REST, REST }, draw(RIGHT, NONE, NONE));
    }

    /** The mean offset along x (axis 0) or z (axis 2) of the rain over a player, all on the canopy's height. */
    static double canopy(Player p, int axis) {
        List<Particle> over = particles().stream().filter(d -> Math.abs(d.x - p.x) < 2).toList();
        over.forEach(d -> assertTrue(d.y > 1.9 && d.y < 3, "height " + d.y));
        // orElse(0) gives 0 when no rain is near; for example, drops at x -0.5 and -0.3 over a
        // player at 0 average to -0.4.
        return over.stream().mapToDouble(d -> axis == 0 ? d.x - p.x : d.z).average().orElse(0);
    }

    @Test
    void rainSplashesOnTheCanopyOfTheHoldingSideTurnedByTheBodyYaw() {
        level(1);
        Player right = player(0, RIGHT, umbrella(), NONE), offHand = player(10, RIGHT, NONE, umbrella()),
                turned = player(20, RIGHT, umbrella(), NONE), none = player(30, RIGHT, NONE, NONE);
        // Body yaw 90 is expected to move the canopy onto z, so this player is checked on axis 2
        // for a mean below -0.1.
        turned.f_20883_ = 90;
        tick(400);
        assertTrue(particles().size() > 600);
        assertTrue(canopy(right, 0) < -0.1 && canopy(offHand, 0) > 0.1 && canopy(turned, 2) < -0.1);
        assertEquals(0, canopy(none, 0));
    }

    @Test
    void noSplashesWhenTheRainStopsOrUnderARoof() {
        level(0);
        player(0, RIGHT, umbrella(), NONE);
        tick(100);
        level(1);
        player(0, RIGHT, NONE, umbrella());
        // A roof at y 4 over the columns with x and z from -2 to 1. For the player at 0,0,0 the
        // block at 0,4,0 stands above, so m_46758_ reports no rain.
        for (int x = -2; x < 2; x++) for (int z = -2; z < 2; z++) MC.f_91073_.blocks.add(new BlockPos(x, 4, z));
        tick(100);
        assertEquals(List.of(), particles());
    }

    @Test
    void waterDropsUnderTheCanopyAreRemovedAndOthersStay() {
        level(1);
        player(0, RIGHT, umbrella(), NONE);
        // The right-hand canopy is expected on negative x: under sits below it, beside is 1.5 away
        // on x, and above is at canopy height.
        Particle under = new WaterDropParticle(-0.2, 0.5, 0), beside = new WaterDropParticle(1.5, 0.5, 0),
                above = new WaterDropParticle(-0.2, 2, 0);
        for (Particle drop : new Particle[] { under, beside, above }) MC.f_91061_.add(drop);
        tick(1);
        // Checks both the removed flag and the queue, so a drop that is flagged but still queued
        // fails the test.
        assertFalse(under.isAlive() || particles().contains(under));
        assertTrue(beside.isAlive() && above.isAlive());
    }

    static WaterTempModifier wet(Player p) {
        WaterTempModifier m = new WaterTempModifier(0);
        Temperature.addModifier(p, m, WORLD);
        return m;
    }

    @Test
    void umbrellaKeepsTheRecordedWaterTemperatureFromDropping() {
        level(1);
        Player p = player(0, RIGHT, NONE, NONE);
        WaterTempModifier m = wet(p);
        // One unguarded tick gives -1. The umbrella then goes into the off hand, so -1 after two
        // more ticks means neither later drop remains.
        tick(1, m);
        p.offHand = umbrella();
        tick(2, m);
        assertEquals(-1, m.getTemperature());
    }

    @Test
    void firstGuardedTickRemovesTheModifier() {
        level(1);
        Player p = player(0, RIGHT, umbrella(), NONE);
        wet(p);
        tick(1);
        // getModifier gives an empty Optional once no WaterTempModifier stays listed under WORLD.
        assertTrue(Temperature.getModifier(p, WORLD, WaterTempModifier.class).isEmpty());
    }

    @Test
    void waterTemperatureDropsWithoutTheUmbrellaInWaterOrOutOfTheRain() {
        level(1);
        Player dry = player(0, RIGHT, NONE, NONE), swimmer = player(10, RIGHT, NONE, NONE),
                roofed = player(20, RIGHT, NONE, NONE);
        WaterTempModifier[] wet = { wet(dry), wet(swimmer), wet(roofed) };
        tick(1, wet);
        swimmer.inWater = true;
        swimmer.mainHand = roofed.mainHand = umbrella();
        // The block at x 20, z 0, y 5 lies above the roofed player's position 20,0,0, so that
        // player stands out of the rain.
        MC.f_91073_.blocks.add(new BlockPos(20, 5, 0));
        tick(1, wet);
        // Each value is -2, one drop per tick: dry has no umbrella, swimmer is in water, and
        // roofed is out of the rain.
        for (WaterTempModifier m : wet) assertEquals(-2, m.getTemperature());
    }
}
