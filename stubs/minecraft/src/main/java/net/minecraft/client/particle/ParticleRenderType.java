// Stand-in for Minecraft's ParticleRenderType: the key of a particle queue.
package net.minecraft.client.particle;

public class ParticleRenderType {
    public static final ParticleRenderType PARTICLE_SHEET_OPAQUE = new ParticleRenderType();
}
