// Stand-in for Minecraft's Player: a living entity with a main arm, in its level.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public HumanoidArm mainArm = HumanoidArm.RIGHT;

    public Player(Level level) {
        super(level);
        // Joins the level on construction, unlike Minecraft's Player.
        level.m_6907_().add(this);
    }

    public HumanoidArm m_5737_() {
        return mainArm;
    }
}
