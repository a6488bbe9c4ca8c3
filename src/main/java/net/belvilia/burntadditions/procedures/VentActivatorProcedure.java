package net.belvilia.burntadditions.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.belvilia.burntadditions.block.EruptionBlock;
import net.belvilia.burntadditions.init.BurntAdditionsBlocks;
import net.belvilia.burntadditions.init.BurntAdditionsTags;
import net.belvilia.burntadditions.util.VentSeal;

/**
 * Activation of a vent at a {@code vent_catalyst} block standing on a
 * magma block, with lava, liquid_magma or water directly above it.
 *
 *   ENCLOSED  — the east/west/north/south neighbours of the block above
 *               are sealed. Lava becomes a (non-gentle) eruption_block,
 *               water becomes geyser_water.
 *   VENTED    — any cardinal side is open. The vent only puffs smoke
 *               and hisses; nothing changes.
 */
public class VentActivatorProcedure {

	public static void execute(LevelAccessor world, double x, double y, double z) {
		BlockPos catalyst = BlockPos.containing(x, y, z);
		BlockPos above = catalyst.above();

		// All checks run before any change, so a failed check leaves the world untouched.
		if (!world.getBlockState(catalyst).is(BurntAdditionsTags.VENT_CATALYST))
			return;
		// The catalyst must sit on a magma block.
		if (!world.getBlockState(catalyst.below()).is(Blocks.MAGMA_BLOCK))
			return;
		BlockState aboveState = world.getBlockState(above);
		boolean lavaAbove = aboveState.is(Blocks.LAVA) || aboveState.is(BurntAdditionsBlocks.LIQUID_MAGMA);
		boolean waterAbove = aboveState.is(Blocks.WATER);
		// Only fluid above the catalyst can activate a vent.
		if (!lavaAbove && !waterAbove)
			return;

		if (!enclosed(world, above)) {
			// Open vent: just a puff of smoke and a hiss.
			if (world instanceof ServerLevel sw) {
				sw.sendParticles(ParticleTypes.CAMPFIRE_COSY_SMOKE, above.getX() + 0.5, above.getY() + 1.0, above.getZ() + 0.5, 6, 0.3, 0.2, 0.3, 0.01);
				sw.playSound(null, above.getX() + 0.5, above.getY() + 0.5, above.getZ() + 0.5, SoundEvents.FIRE_EXTINGUISH, SoundSource.BLOCKS, 0.5f, 0.6f);
			}
			return;
		}

		if (lavaAbove)
			world.setBlock(above, BurntAdditionsBlocks.ERUPTION_BLOCK.defaultBlockState().setValue(EruptionBlock.GENTLE, false), Block.UPDATE_ALL);
		else
			world.setBlock(above, BurntAdditionsBlocks.GEYSER_WATER.defaultBlockState(), Block.UPDATE_ALL);
	}

	private static boolean enclosed(LevelAccessor world, BlockPos pos) {
		// A single open cardinal side makes the vent count as open.
		return VentSeal.sealed(world, pos.east()) && VentSeal.sealed(world, pos.west()) && VentSeal.sealed(world, pos.north()) && VentSeal.sealed(world, pos.south());
	}
}
