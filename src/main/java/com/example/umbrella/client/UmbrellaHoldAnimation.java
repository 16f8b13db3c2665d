/*
 * Before each player is rendered on the client, checks both hands for an item whose description id
 * matches the umbrella. For each hand that holds one, it sets fixed rotation values on the
 * matching arm of the renderer's model. The main hand is mapped to an arm through the player's
 * m_5737_ value, and the off hand takes the opposite arm.
 */
package com.example.umbrella.client;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Raises the arm that holds an umbrella when a player is rendered.
 */
@Mod.EventBusSubscriber(modid = "umbrella", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class UmbrellaHoldAnimation {
    private UmbrellaHoldAnimation() {}

    @SubscribeEvent
    public static void onRenderPlayer(RenderPlayerEvent.Pre event) {
        Player player = event.getEntity();
        boolean holdingMain = isUmbrella(player.m_21205_());
        boolean holdingOff = isUmbrella(player.m_21206_());
        // Returns early so that models of players without an umbrella are left untouched.
        if (!holdingMain && !holdingOff) return;

        PlayerModel<?> model = event.getRenderer().m_7200_();
        HumanoidArm hand = player.m_5737_();
        if (holdingMain) apply(model, hand);
        // When both hands hold an umbrella, both arms are raised.
        if (holdingOff) apply(model, hand == HumanoidArm.RIGHT ? HumanoidArm.LEFT : HumanoidArm.RIGHT);
    }

    private static void apply(PlayerModel<?> model, HumanoidArm hand) {
        // RIGHT selects f_102811_, and any other value selects f_102812_.
        ModelPart arm = (hand == HumanoidArm.RIGHT) ? model.f_102811_ : model.f_102812_;
        arm.f_104203_ = -1.3F;
        // The second and third values are mirrored by side: negative for the right arm and
        // positive for the left.
        arm.f_104204_ = (hand == HumanoidArm.RIGHT ? -0.1F : 0.1F);
        arm.f_104205_ = (hand == HumanoidArm.RIGHT ? -0.06F : 0.06F);
    }

    private static boolean isUmbrella(ItemStack stack) {
        // Stacks for which m_41619_ is true are rejected before the item's id is read.
        if (stack.m_41619_()) return false;
        return "item.umbrella.umbrella".equals(stack.m_41720_().m_5524_());
    }
}
