// Stand-in for Minecraft's server level; it records the sounds and particles sent.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public long gameTime;
    public Random random = new Random(2);
    public List<String> sent = new ArrayList<>();

    public long getGameTime() { return gameTime; }
    /**
     * Records only the sound name; the game plays it to nearby players.
     */
    public void playSound(Object entity, BlockPos pos, String sound, SoundSource source, float volume, float pitch) { sent.add(sound); }
    public void sendParticles(String type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { sent.add(count + " " + type); }
}
