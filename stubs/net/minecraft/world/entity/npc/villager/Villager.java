// Stand-in for Minecraft's Villager.
package net.minecraft.world.entity.npc.villager;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;

public class Villager extends AbstractVillager {
    private ServerLevel level;
    private boolean hasProfession;
    private List<MerchantOffer> offers;
    private int villagerXp;
    public Player tradingPlayer;

    public Villager(ServerLevel level, boolean hasProfession) { this.level = level; this.hasProfession = hasProfession; }

    public Level level() { return level; }
    public BlockPos blockPosition() { return new BlockPos(0, 0, 0); }
    public double getX() { return 0; }
    public double getY() { return 0; }
    public double getZ() { return 0; }
    public int getVillagerXp() { return villagerXp; }
    public void setVillagerXp(int xp) { villagerXp = xp; }

    public List<MerchantOffer> getOffers() {
        if (offers == null) {
            offers = new ArrayList<>();
            updateTrades(level);
        }
        return offers;
    }

    protected void updateTrades(ServerLevel level) {
        // Adds two offers worth 1 to 64 random emeralds, in place of the game's profession trade
        // tables.
        for (int i = 0; hasProfession && i < 2; i++) offers.add(new MerchantOffer(1 + level.random.nextInt(64)));
    }

    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        if (getOffers().isEmpty()) return InteractionResult.PASS;
        // Only records the player; no trading screen opens.
        tradingPlayer = player;
        return InteractionResult.SUCCESS;
    }
}
