package net.belvilia.burntadditions.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.belvilia.burntadditions.init.BurntAdditionsTags;

public class TryStartSoulBurnOffsetProcedure {
	/**
	 * General soul-burn tag, distinct from the branch and leaves tags, which are accepted
	 * alongside it.
	 */
	private static final TagKey<Block> WILL_SOUL_BURN =
			TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("burnt_additions", "will_soul_burn"));

	/**
	 * Targets the block containing the point centre plus offset; chance of 1 or more always fires.
	 */
	public static void execute(ServerLevel world, double chance, double cx, double cy, double cz,
							   double dx, double dy, double dz) {
		double tx = cx + dx;
		double ty = cy + dy;
		double tz = cz + dz;
		// BlockPos.containing floors each coordinate, so -0.5 lands in block -1, not 0.
		BlockPos target = BlockPos.containing(tx, ty, tz);
		// Avoids loading or generating a chunk just to test a block.
		if (!world.hasChunkAt(target)) return;
		BlockState targetState = world.getBlockState(target);
		if (!(targetState.is(WILL_SOUL_BURN)
				|| targetState.is(BurntAdditionsTags.WILL_SOUL_BURN_BRANCH)
				|| targetState.is(BurntAdditionsTags.WILL_SOUL_BURN_LEAVES))) return;
		// Math.random is in [0, 1), so a chance of 0 can still fire on an exact 0 draw and a
		// negative chance never does.
		if (chance < 1) {
			if (Math.random() <= chance) SoulBurnBabyProcedure.execute(world, target);
		} else {
			SoulBurnBabyProcedure.execute(world, target);
		}
	}
}
