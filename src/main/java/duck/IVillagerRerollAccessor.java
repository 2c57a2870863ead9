/*
 * Lets code read and set a villager's trade flag by casting.
 */
package duck;

public interface IVillagerRerollAccessor {
    boolean vatr$hasTradedWithPlayer();
    void vatr$setHasTradedWithPlayer(boolean value);
}
