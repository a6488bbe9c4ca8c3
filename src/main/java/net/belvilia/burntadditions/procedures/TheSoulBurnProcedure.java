package net.belvilia.burntadditions.procedures;

import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;

/**
 * Spreads soul burn from a burning block to each of its six neighbours, each with the same
 * chance; the neighbour catches only if it can soul-burn.
 */
public class TheSoulBurnProcedure {
	private static final double CHANCE = 0.5;

	public static void execute(ServerLevel world, double x, double y, double z) {
		// Direction.values() gives all six faces. Each face gets its own 0.5 roll inside the
		// offset procedure, so a fully burnable neighbourhood catches about three on average.
		for (Direction dir : Direction.values()) {
			TryStartSoulBurnOffsetProcedure.execute(world, CHANCE, x, y, z, dir.getStepX(), dir.getStepY(), dir.getStepZ());
		}
	}
}
