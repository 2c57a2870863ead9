/*
 * Adds a trade flag to every villager-type merchant and keeps it across saves. The flag starts
 * false and is set true when notifyTrade begins, whatever triggered that call. It is written at
 * the end of addAdditionalSaveData and read back at the end of readAdditionalSaveData. Other
 * mixins reach it through IVillagerRerollAccessor by casting the entity. Each set, save and load
 * is logged.
 */
package com.example.mixin;

import com.mojang.logging.LogUtils;

import duck.IVillagerRerollAccessor;

import net.minecraft.world.entity.npc.villager.AbstractVillager;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractVillager.class)
public abstract class AbstractVillagerRerollMixin implements IVillagerRerollAccessor {

    @Unique private static final Logger VATR_LOGGER = LogUtils.getLogger();

    // Costante per il nome della chiave NBT
    @Unique private static final String VATR_NBT_KEY = "vatr_HasTradedWithPlayer";

    /**
     * This file never clears the flag back to false once a trade sets it. Only the setter or
     * loading a save without the key can do that.
     */
    @Unique private boolean vatr$hasTradedWithPlayer = false;

    @Override
    public boolean vatr$hasTradedWithPlayer() {
        return this.vatr$hasTradedWithPlayer;
    }

    @Override
    public void vatr$setHasTradedWithPlayer(boolean value) {
        this.vatr$hasTradedWithPlayer = value;
    }

    // Segnale di trade: settiamo il lock
    @Inject(method = "notifyTrade", at = @At("HEAD"))
    private void onNotifyTrade(MerchantOffer offer, CallbackInfo ci) {
        VATR_LOGGER.info("[VATR] notifyTrade fired, setting flag = true");
        // Set at HEAD, so the flag is already true before the rest of notifyTrade runs.
        this.vatr$hasTradedWithPlayer = true;
    }

    // =========================================================================
    // SALVATAGGIO NBT
    // =========================================================================
    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void onAddAdditionalSaveData(ValueOutput output, CallbackInfo ci) {
        // Running at TAIL appends the key after the entity's own data has been written.
        VATR_LOGGER.info("[VATR] SAVING flag = {}", this.vatr$hasTradedWithPlayer);
        // Scriviamo direttamente il valore primitivo boolean.
        output.putBoolean(VATR_NBT_KEY, this.vatr$hasTradedWithPlayer);
    }

    // =========================================================================
    // CARICAMENTO NBT
    // =========================================================================
    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void onReadAdditionalSaveData(ValueInput input, CallbackInfo ci) {
        // Usiamo getBooleanOr per restituire il valore se trovato, altrimenti false di default.
        this.vatr$hasTradedWithPlayer = input.getBooleanOr(VATR_NBT_KEY, false);
        // A save made before this key existed loads as false.
        VATR_LOGGER.info("[VATR] LOADED flag = {}", this.vatr$hasTradedWithPlayer);
    }
}
