// Stand-in for Minecraft's ParticleEngine: the particle queues by render type.
package net.minecraft.client.particle;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

public class ParticleEngine {
    public final Map<ParticleRenderType, Queue<Particle>> f_107289_ = new HashMap<>();

    public void add(Particle particle) {
        // Unlike Minecraft, stored at once and always under the opaque type.
        f_107289_.computeIfAbsent(ParticleRenderType.PARTICLE_SHEET_OPAQUE, t -> new ArrayDeque<>()).add(particle);
    }
}
