// Stand-in for Minecraft's ClientLevel: a level whose particles go to the client's engine.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.WaterDropParticle;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    /** addParticle: the only particle type here is minecraft:rain, whose particle is a water drop. */
    public void m_7106_(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {
        // Speeds are ignored here, unlike Minecraft.
        Minecraft.m_91087_().f_91061_.add(new WaterDropParticle(x, y, z));
    }
}
