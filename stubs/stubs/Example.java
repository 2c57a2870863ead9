// Stand-in for the game: each argument is an action on one villager.
package stubs;

import duck.IVillagerRerollAccessor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.ValueOutput;

public class Example {
    ServerLevel level = new ServerLevel();
    Villager villager = new Villager(level, true);

    public static void main(String[] args) {
        Example game = new Example();
        for (int i = 0; i < args.length; i++) System.out.println(game.act(args[i].equals("wait") ? "wait " + args[++i] : args[i]));
    }

    String act(String action) {
        Player player = new Player(action.equals("sneak-use"));
        level.sent.clear();
        switch (action.split(" ")[0]) {
            case "use", "sneak-use" -> action += " " + villager.mobInteract(player, InteractionHand.MAIN_HAND);
            // Reports the first offer as traded with no player or payment, unlike a real trade.
            case "trade" -> villager.notifyTrade(villager.getOffers().get(0));
            // Only advances the clock; unlike the game, no entity ticks in between.
            case "wait" -> level.gameTime += Integer.parseInt(action.substring(5));
            case "reload" -> {
                ValueOutput output = new ValueOutput();
                villager.addAdditionalSaveData(output);
                (villager = new Villager(level, true)).readAdditionalSaveData(output);
            }
            case "nitwit" -> villager = new Villager(level, false);
        }
        return action + ", trading " + (villager.tradingPlayer == player) + ", sent " + level.sent + ", offers " + villager.getOffers()
                + ", xp " + villager.getVillagerXp() + ", traded " + ((IVillagerRerollAccessor) villager).vatr$hasTradedWithPlayer();
    }
}
