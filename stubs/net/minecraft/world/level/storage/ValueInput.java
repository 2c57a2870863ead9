// Stand-in for Minecraft's save data reader.
package net.minecraft.world.level.storage;

import java.util.*;

public class ValueInput {
    public Map<String, Object> map = new HashMap<>();
    public boolean getBooleanOr(String key, boolean fallback) { return (boolean) map.getOrDefault(key, fallback); }
}
