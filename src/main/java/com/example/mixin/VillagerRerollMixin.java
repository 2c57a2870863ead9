/*
 * Lets a player reroll a villager's offers by shift-interacting with it on the server, using the
 * villager's XP as a lock. Before regenerating, XP is set to 0. Afterwards it is raised to at
 * least 1, both by the updateTrades tail hook and by the reroll itself. If the villager's trade
 * flag is set, the reroll is refused. A "no" sound plays for the refusal, at most once per
 * cooldown period. In every case where no reroll happens, vanilla mobInteract continues normally.
 */
package com.example.mixin;

import duck.IVillagerRerollAccessor;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Villager.class)
public abstract class VillagerRerollMixin {

    /**
     * Starting at minus the cooldown lets the first refusal sound at once: at tick 0, 0 - (-60) =
     * 60, which meets the cooldown. The field is per instance, so each villager has its own
     * cooldown.
     */
    @Unique private long vatr$lastBlockedFeedbackTick = -VATR_FEEDBACK_COOLDOWN_TICKS;

    @Shadow public abstract int getVillagerXp();
    @Shadow protected abstract void setVillagerXp(int xp);
    @Shadow protected abstract void updateTrades(ServerLevel level);

    // XP diversa da zero blocca gli scambi attuali; XP zero li sblocca
    private void lockTrades(Villager villager) { if (villager.getVillagerXp() == 0) villager.setVillagerXp(1); }
    private void unlockTrades(Villager villager) { villager.setVillagerXp(0); }

    /**
     * Runs after every updateTrades, including the one inside a reroll. It leaves positive XP
     * untouched and lifts XP 0 to 1 only when offers exist.
     */
    @Inject(method = "updateTrades", at = @At("TAIL"))
    private void onUpdateTradesTail(ServerLevel level, CallbackInfo ci) {
        Villager villager = (Villager)(Object)this;
        if (villager.getVillagerXp() == 0 &&
                villager.getOffers() != null && !villager.getOffers().isEmpty()) {
            lockTrades(villager);
        }
    }

    @Inject(method = "mobInteract", at = @At("HEAD"), cancellable = true)
    private void onRerollTrades(Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        Villager villager = (Villager)(Object)this;

        // The pattern match binds serverLevel for the calls below. A non-sneaking player, or a
        // client-side call, falls through to vanilla handling.
        if (player.isShiftKeyDown() && villager.level() instanceof ServerLevel serverLevel && !villager.level().isClientSide()) {
            // Returning without setting a value leaves vanilla interaction to run.
            if (villager.getOffers() == null || villager.getOffers().isEmpty()) return;

            if (((IVillagerRerollAccessor) villager).vatr$hasTradedWithPlayer()) {
                long currentTick = serverLevel.getGameTime();
                // For example, a refusal at tick 100 plays the sound, one at tick 130 is silent
                // (30 < 60), and one at tick 160 plays it again.
                if (currentTick - vatr$lastBlockedFeedbackTick >= VATR_FEEDBACK_COOLDOWN_TICKS) {
                    vatr$lastBlockedFeedbackTick = currentTick;
                    serverLevel.playSound(null, villager.blockPosition(), SoundEvents.VILLAGER_NO, SoundSource.NEUTRAL, 1.0f, 1.0f);
                }
                // The interaction is not cancelled, so a traded villager still behaves as vanilla.
                return;
            }

            // This order matters: XP goes to 0 first, then offers are cleared and regenerated. The
            // final lock guarantees XP is 1 even if no offers came back. Any XP the villager had
            // before is discarded.
            unlockTrades(villager);
            villager.getOffers().clear();
            updateTrades(serverLevel);
            lockTrades(villager);

            serverLevel.playSound(null, villager.blockPosition(), SoundEvents.ENCHANTMENT_TABLE_USE, SoundSource.NEUTRAL, 1.0f, 1.2f);
            serverLevel.sendParticles(ParticleTypes.HAPPY_VILLAGER, villager.getX(), villager.getY() + 1.0, villager.getZ(), 20, 0.5, 0.7, 0.5, 0.01);
            serverLevel.sendParticles(ParticleTypes.ENCHANT, villager.getX(), villager.getY() + 1.0, villager.getZ(), 15, 0.5, 0.5, 0.5, 0.1);
            // Setting a return value cancels vanilla mobInteract, so the trade screen does not
            // open.
            cir.setReturnValue(InteractionResult.SUCCESS);
        }
    }

    /**
     * Measured in game ticks, compared against ServerLevel game time.
     */
    @Unique private static final long VATR_FEEDBACK_COOLDOWN_TICKS = 60L;
}
