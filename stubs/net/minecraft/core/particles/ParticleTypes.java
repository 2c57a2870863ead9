// Stand-in for Minecraft's particle types.
package net.minecraft.core.particles;

public interface ParticleTypes {
    String HAPPY_VILLAGER = "happy_villager", ENCHANT = "enchant";
}
