/*
 * Drives the stub game through scripted actions and compares the exact printed state; each test
 * builds a fresh level whose random has a fixed seed, so every test sees the same first offers.
 */
package stubs;

import static org.junit.Assert.*;

import duck.IVillagerRerollAccessor;
import net.minecraft.world.level.storage.ValueInput;
import org.junit.Test;

public class ExampleTest {
    Example game = new Example();
    String offers = "" + game.villager.getOffers();

    @Test public void rerollsUntradedVillager() {
        String rerolled = "sneak-use SUCCESS, trading false, sent [block.enchantment_table.use, 20 happy_villager, 15 enchant], offers ";
        assertEquals(rerolled + "[MerchantOffer[emeralds=58], MerchantOffer[emeralds=1]], xp 1, traded false", game.act("sneak-use"));
        game.act("trade");
        ((IVillagerRerollAccessor) game.villager).vatr$setHasTradedWithPlayer(false);
        assertTrue(game.act("sneak-use").startsWith(rerolled));
    }

    @Test public void refusesTradedVillagerWithNoSoundOncePer60Ticks() {
        String refused = "sneak-use SUCCESS, trading true, sent [entity.villager.no], offers " + offers + ", xp 1, traded true";
        game.act("trade");
        assertEquals(refused, game.act("sneak-use"));
        game.act("wait 30");
        assertEquals(refused.replace("[entity.villager.no]", "[]"), game.act("sneak-use"));
        game.act("wait 30");
        assertEquals(refused, game.act("sneak-use"));
    }

    @Test public void savesAndLoadsFlag() {
        game.act("trade");
        assertTrue(game.act("reload").endsWith("traded true"));
        game.villager.readAdditionalSaveData(new ValueInput());
        assertTrue(game.act("use").endsWith("traded false"));
    }

    @Test public void keepsVanillaUseAndLocksFirstOffers() {
        assertEquals("use SUCCESS, trading true, sent [], offers " + offers + ", xp 1, traded false", game.act("use"));
        game.act("nitwit");
        assertEquals("sneak-use PASS, trading false, sent [], offers [], xp 0, traded false", game.act("sneak-use"));
    }
}
