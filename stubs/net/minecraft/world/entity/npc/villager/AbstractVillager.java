// Stand-in for Minecraft's AbstractVillager.
package net.minecraft.world.entity.npc.villager;

import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.storage.*;

public abstract class AbstractVillager {
    /**
     * Empty here, unlike the game's trade bookkeeping.
     */
    public void notifyTrade(MerchantOffer offer) {}
    public void addAdditionalSaveData(ValueOutput output) {}
    public void readAdditionalSaveData(ValueInput input) {}
}
