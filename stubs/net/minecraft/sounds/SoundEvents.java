// Stand-in for Minecraft's sound events.
package net.minecraft.sounds;

public interface SoundEvents {
    String VILLAGER_NO = "entity.villager.no", ENCHANTMENT_TABLE_USE = "block.enchantment_table.use";
}
