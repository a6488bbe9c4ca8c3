// Stand-in for the Burnt mod's ParticleWindMultiplyerProcedure: how much wind reaches a spot (none under cover, more up high and in rain).
package net.belvilia.burnt.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;

public class ParticleWindMultiplyerProcedure {
	public static double execute(Level world, double x, double y, double z) {
		BlockPos pos = BlockPos.containing(x, y, z);
		if (world.getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ()) > pos.getY() + 1)
			return 0.0;
		double multiplier = pos.getY() >= 64 ? pos.getY() / 100.0 : 0.5;
		return world.isRaining() ? multiplier * 1.5 : multiplier;
	}
}
