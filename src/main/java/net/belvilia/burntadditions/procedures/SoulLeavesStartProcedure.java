/*
 * Called by SoulBurnBabyProcedure for positions whose block is in WILL_SOUL_BURN_LEAVES.
 */
package net.belvilia.burntadditions.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public class SoulLeavesStartProcedure {
	public static void execute(ServerLevel world, BlockPos pos) {

	}
}
