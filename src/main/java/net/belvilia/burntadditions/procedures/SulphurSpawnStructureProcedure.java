package net.belvilia.burntadditions.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.belvilia.burntadditions.block.EruptionBlock;
import net.belvilia.burntadditions.init.BurntAdditionsBlocks;
import net.belvilia.burntadditions.util.VentSeal;

/**
 * Hydrothermal structure generation at a sulphur block. Requires a
 * magma block below and sealed cardinal sides around the block above.
 *
 * The block above the sulphur becomes:
 *
 *   lava / liquid magma -> gentle eruption_block
 *   water               -> geyser_water
 *   anything else       -> unchanged
 */
public class SulphurSpawnStructureProcedure {

	/**
	 * Both magma below and a sealed ring are required before the block above is looked at.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z) {
		BlockPos sulphur = BlockPos.containing(x, y, z);
		BlockPos below = sulphur.below();
		BlockPos above = sulphur.above();
		if (!world.getBlockState(below).is(Blocks.MAGMA_BLOCK))
			return;
		if (!enclosed(world, above))
			return;
		BlockState aboveState = world.getBlockState(above);
		boolean lavaAbove = aboveState.is(Blocks.LAVA) || aboveState.is(BurntAdditionsBlocks.LIQUID_MAGMA);
		boolean waterAbove = aboveState.is(Blocks.WATER);
		if (lavaAbove) {
			// Unlike a catalyst vent, sulphur always makes a gentle eruption.
			world.setBlock(above, BurntAdditionsBlocks.ERUPTION_BLOCK.defaultBlockState().setValue(EruptionBlock.GENTLE, true), Block.UPDATE_ALL);
		} else if (waterAbove) {
			world.setBlock(above, BurntAdditionsBlocks.GEYSER_WATER.defaultBlockState(), Block.UPDATE_ALL);
		}
	}

	/**
	 * Only the four horizontal sides count; the block's own top is not checked.
	 */
	private static boolean enclosed(LevelAccessor world, BlockPos pos) {
		return VentSeal.sealed(world, pos.east()) && VentSeal.sealed(world, pos.west())
				&& VentSeal.sealed(world, pos.north()) && VentSeal.sealed(world, pos.south());
	}
}
