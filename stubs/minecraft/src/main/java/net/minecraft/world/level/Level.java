// Stand-in for Minecraft's Level: rain, the blocks that roof a column, the players.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public class Level {
    public float rainLevel;
    public final Set<BlockPos> blocks = new HashSet<>();
    private final List<Player> players = new ArrayList<>();

    public float m_46722_(float partialTick) {
        return rainLevel;
    }

    /** isRainingAt: it rains and no block stands at or above the position. */
    public boolean m_46758_(BlockPos pos) {
        // The biome is not checked, unlike Minecraft.
        if (rainLevel <= 0.2F) return false;
        for (BlockPos block : blocks) {
            if (block.x() == pos.x() && block.z() == pos.z() && block.y() >= pos.y()) return false;
        }
        return true;
    }

    public List<Player> m_6907_() {
        return players;
    }
}
