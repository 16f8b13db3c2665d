// Stand-in for Minecraft's WaterDropParticle: the particle of minecraft:rain.
package net.minecraft.client.particle;

public class WaterDropParticle extends Particle {
    public WaterDropParticle(double x, double y, double z) {
        super(x, y, z);
    }
}
