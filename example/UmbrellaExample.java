// Starts the Umbrella mod in the stand-in host as a player's game would, and shows what it does (see README.md).

import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.WaterDropParticle;
import net.minecraft.client.renderer.entity.PlayerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

public class UmbrellaExample {
    public static void main(String[] args) throws Exception {
        // Must come first, because the tab and item lookups below read registries that hold the
        // mod's entries only once it has loaded.
        ModLoader.load(Dist.CLIENT);
        // Without this build, every tab's display list stays the empty List.of() it starts with,
        // and the loop prints empty lists.
        CreativeModeTab.buildAllTabContents();
        for (ResourceLocation id : ForgeRegistries.CREATIVE_MODE_TABS.getKeys()) {
            // Prints each tab's items as description ids, item.<namespace>.<path> of the registry
            // name, so the umbrella shows as item.umbrella.umbrella.
            System.out.println(id + " tab: " + ForgeRegistries.CREATIVE_MODE_TABS.getValue(id).m_260957_().stream()
                    .map(stack -> stack.m_41720_().m_5524_()).toList());
        }
        ItemStack umbrella = ForgeRegistries.ITEMS.getValue(new ResourceLocation("umbrella", "umbrella")).m_7968_();

        Minecraft mc = Minecraft.m_91087_();
        // A rain level of 1.0 is above the 0.2 that Level.m_46758_ needs before it reports rain
        // anywhere.
        ClientLevel level = rainingLevel(mc);
        // Players stand 10 apart on x, so the 1.5-wide window used to count rain below never
        // counts one player's particles for another.
        player(level, 0, HumanoidArm.RIGHT, umbrella);
        player(level, 10, HumanoidArm.LEFT, umbrella);
        player(level, 20, HumanoidArm.RIGHT, ItemStack.f_41583_);
        for (Player p : level.m_6907_()) {
            // A fresh renderer per player starts both arms at rotation 0; render only posts
            // RenderPlayerEvent.Pre, so any printed rotation comes from that event's handlers.
            PlayerRenderer renderer = new PlayerRenderer();
            renderer.render(p);
            PlayerModel<Player> m = renderer.m_7200_();
            System.out.printf("%s-handed player at x=%.0f: right arm %s/%s/%s, left arm %s/%s/%s%n", p.mainArm, p.x,
                    m.f_102811_.f_104203_, m.f_102811_.f_104204_, m.f_102811_.f_104205_,
                    m.f_102812_.f_104203_, m.f_102812_.f_104204_, m.f_102812_.f_104205_);
        }
        // Water drops under the first player's canopy, beside it and above it.
        Particle[] drops = { new WaterDropParticle(-0.2, 0.5, 0), new WaterDropParticle(2.5, 0.5, 0),
                new WaterDropParticle(-0.2, 2.5, 0) };
        for (Particle drop : drops) mc.f_91061_.add(drop);
        for (int i = 0; i < 40; i++) mc.tick();
        for (Player p : level.m_6907_()) {
            // Counts particles from the engine's one queue that lie within 1.5 of the player's x
            // and above y + 1.9; for example, one at x 9.2, y 2.1 counts for the player at x 10.
            long rain = mc.f_91061_.f_107289_.values().iterator().next().stream()
                    .filter(d -> Math.abs(d.x - p.x) < 1.5 && d.y > p.y + 1.9).count();
            System.out.printf("player at x=%.0f: %d rain particles on the canopy in 40 ticks%n", p.x, rain);
        }
        for (Particle d : drops) System.out.println("water drop at " + d.x + " " + d.y + " " + d.z + ": "
                + (d.isAlive() ? "stays" : "removed"));
        try {
            // Class.forName throws ClassNotFoundException when Cold Sweat is not on the class
            // path, and the catch turns that into a message.
            wetness(mc, umbrella);
        } catch (ClassNotFoundException e) {
            System.out.println("no Cold Sweat: no wetness scene");
        }
    }

    /** Players in the rain whose Cold Sweat water modifier drops each tick, as Cold Sweat's would. */
    private static void wetness(Minecraft mc, ItemStack umbrella) throws Exception {
        Class<?> temperature = Class.forName("com.momosoftworks.coldsweat.api.util.Temperature");
        Class<?> water = Class.forName("com.momosoftworks.coldsweat.api.temperature.modifier.WaterTempModifier");
        // The first public member class serves as the trait type; in the Temperature shown, Trait
        // is its only one.
        Class<?> trait = temperature.getClasses()[0];
        // getMethod needs the declared parameter types: Player's superclass is LivingEntity, and
        // the addModifier shown takes the modifier as Object.
        Method add = temperature.getMethod("addModifier", Player.class.getSuperclass(), Object.class, trait);
        Method get = water.getMethod("getTemperature"), set = water.getMethod("setTemperature", double.class);
        ClientLevel level = rainingLevel(mc);
        Player later = player(level, 0, HumanoidArm.RIGHT, ItemStack.f_41583_);
        player(level, 10, HumanoidArm.RIGHT, ItemStack.f_41583_);
        player(level, 20, HumanoidArm.RIGHT, umbrella).inWater = true;
        Object[] wet = new Object[3];
        // Players are listed in creation order, since each one appends itself to its level, so
        // wet[i] and who[i] name the same player.
        for (int i = 0; i < 3; i++) {
            wet[i] = water.getConstructor(double.class).newInstance(0.0);
            add.invoke(null, level.m_6907_().get(i), wet[i], trait.getEnumConstants()[0]);
        }
        for (int tick = 0; tick < 10; tick++) {
            if (tick == 1) later.mainHand = umbrella;
            // Each tick first lowers every recorded value by 0.1; a value left unguarded for all
            // 10 ticks ends near -1.0, which %.1f prints as -1.0.
            for (Object m : wet) set.invoke(m, (Double) get.invoke(m) - 0.1);
            mc.tick();
        }
        String[] who = { "took the umbrella after a tick", "no umbrella", "umbrella, in water" };
        for (int i = 0; i < 3; i++) System.out.printf("%s: water temperature %.1f%n", who[i], get.invoke(wet[i]));
    }

    private static ClientLevel rainingLevel(Minecraft mc) {
        // Replacing the client's level removes the earlier players from mc.tick; queued particles
        // are not cleared.
        mc.f_91073_ = new ClientLevel();
        mc.f_91073_.rainLevel = 1.0F;
        return mc.f_91073_;
    }

    private static Player player(ClientLevel level, double x, HumanoidArm arm, ItemStack held) {
        // The constructor adds the player to the level's list, so callers may ignore the returned
        // player.
        Player p = new Player(level);
        p.x = x;
        p.mainArm = arm;
        p.mainHand = held;
        return p;
    }
}
