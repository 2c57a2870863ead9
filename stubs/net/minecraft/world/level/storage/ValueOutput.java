// Stand-in for Minecraft's save data writer.
package net.minecraft.world.level.storage;

public class ValueOutput extends ValueInput {
    public void putBoolean(String key, boolean value) { map.put(key, value); }
}
