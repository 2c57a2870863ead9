// Stand-in for Minecraft's trade offer.
package net.minecraft.world.item.trading;

public record MerchantOffer(int emeralds) {}
