/*
 * Tries to start a soul burn at a block offset from an origin. The target must be in a loaded
 * chunk and not protected with respect to the origin. It must also carry a soul-burn tag or be a
 * DT branch or leaf block. If so, SoulBurnBabyProcedure runs there, gated by the given chance.
 */
package net.belvilia.burntadditions.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.belvilia.burnt.util.BurntProtection;
import net.belvilia.burntadditions.init.BurntAdditionsTags;
import net.belvilia.burntadditions.util.SoulConversionUtil;

public class TryStartSoulBurnOffsetProcedure {
	private static final TagKey<Block> WILL_SOUL_BURN = TagKey.create(Registries.BLOCK,
			ResourceLocation.fromNamespaceAndPath("burnt_additions", "will_soul_burn"));

	/**
	 * The target is the block containing origin plus offset. For example, cx 10.5 with dx -1.0
	 * gives 9.5, which is block x 9.
	 */
	public static void execute(ServerLevel world, double chance, double cx, double cy, double cz, double dx, double dy, double dz) {
		double tx = cx + dx;
		double ty = cy + dy;
		double tz = cz + dz;
		BlockPos target = BlockPos.containing(tx, ty, tz);
		// Targets in unloaded chunks are skipped before any block state is read.
		if (!world.hasChunkAt(target))
			return;
		// Land-claim protection: check both the origin and the target.
		if (BurntProtection.isProtected(world, cx, cy, cz, tx, ty, tz))
			return;
		BlockState targetState = world.getBlockState(target);
		// Soul-burnable: the will_soul_burn, branch and leaves tags plus the DT branch/leaf blocks.
		boolean soulBurnable = targetState.is(WILL_SOUL_BURN)
				|| targetState.is(BurntAdditionsTags.WILL_SOUL_BURN_BRANCH)
				|| targetState.is(BurntAdditionsTags.WILL_SOUL_BURN_LEAVES)
				|| SoulConversionUtil.isDtBranch(targetState.getBlock())
				|| SoulConversionUtil.isDtLeaf(targetState.getBlock());
		if (!soulBurnable)
			return;
		// A chance of 1 or more always burns. Below 1, a chance of 0.25 passes about a quarter of
		// the time, and a negative chance never passes.
		if (chance < 1.0) {
			if (Math.random() <= chance)
				SoulBurnBabyProcedure.execute(world, target);
		} else {
			SoulBurnBabyProcedure.execute(world, target);
		}
	}
}
