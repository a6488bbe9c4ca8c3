// Stand-in for the Burnt mod's WillitburnProcedure: sets fire in the air cells around a point that touch something flammable.
package net.belvilia.burnt.procedures;

import net.belvilia.burnt.util.BurntProtection;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class WillitburnProcedure {
	private static final TagKey<Block> WOOL = TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("minecraft", "wool"));

	public static void execute(LevelAccessor world, double x, double y, double z) {
		if (world.isClientSide())
			return;
		BlockPos centre = BlockPos.containing(x, y, z);
		BlockState fire = Blocks.FIRE.defaultBlockState();
		for (int dx = -1; dx <= 1; dx++)
			for (int dy = -1; dy <= 1; dy++)
				for (int dz = -1; dz <= 1; dz++) {
					BlockPos pos = centre.offset(dx, dy, dz);
					if (world.getBlockState(pos).isAir() && touchesFlammable(world, pos) && fire.canSurvive(world, pos)
							&& !BurntProtection.isProtected(world, pos))
						world.setBlock(pos, fire, 3);
				}
	}

	private static boolean touchesFlammable(LevelAccessor world, BlockPos pos) {
		for (Direction dir : Direction.values())
			if (isFlammable(world.getBlockState(pos.relative(dir))))
				return true;
		return false;
	}

	public static boolean isFlammable(BlockState state) {
		return state.is(BlockTags.LOGS) || state.is(BlockTags.PLANKS) || state.is(BlockTags.LEAVES) || state.is(WOOL)
				|| state.is(Blocks.SHORT_GRASS) || state.is(Blocks.TALL_GRASS) || state.is(Blocks.FERN) || state.is(Blocks.LARGE_FERN)
				|| state.is(Blocks.DEAD_BUSH);
	}
}
