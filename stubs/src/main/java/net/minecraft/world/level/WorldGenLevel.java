// Stand-in for Minecraft's WorldGenLevel: what features place into (here always the server level itself).
package net.minecraft.world.level;

public interface WorldGenLevel extends ServerLevelAccessor {
}
