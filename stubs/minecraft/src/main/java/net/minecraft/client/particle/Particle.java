// Stand-in for Minecraft's Particle: a point with a box around it.
package net.minecraft.client.particle;

import net.minecraft.world.phys.AABB;

public class Particle {
    /**
     * Fixed position: unlike Minecraft's particles, these never move.
     */
    public final double x, y, z;
    private boolean removed;

    public Particle(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_107274_() {
        removed = true;
    }

    public boolean isAlive() {
        return !removed;
    }

    public AABB m_107277_() {
        return new AABB(x - 0.1, y - 0.1, z - 0.1, x + 0.1, y + 0.1, z + 0.1);
    }
}
