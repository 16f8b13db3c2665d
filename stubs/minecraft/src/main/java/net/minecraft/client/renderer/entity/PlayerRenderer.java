// Stand-in for Minecraft's PlayerRenderer: it draws nothing, but posts the event.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;

public class PlayerRenderer {
    private final PlayerModel<Player> model = new PlayerModel<>();

    public PlayerModel<Player> m_7200_() {
        return model;
    }

    /**
     * Unlike Forge's renderer, no RenderPlayerEvent.Post follows.
     */
    public void render(Player player) {
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, this));
    }
}
