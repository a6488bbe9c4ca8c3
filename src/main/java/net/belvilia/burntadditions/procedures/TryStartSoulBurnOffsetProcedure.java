package net.belvilia.burntadditions.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.belvilia.burntadditions.init.BurntAdditionsTags;

public class TryStartSoulBurnOffsetProcedure {
	private static final net.minecraft.tags.TagKey<net.minecraft.world.level.block.Block> WILL_SOUL_BURN = net.minecraft.tags.TagKey.create(net.minecraft.core.registries.Registries.BLOCK,
			net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("burnt_additions", "will_soul_burn"));

	/**
	 * The target is the origin plus the offset, with each coordinate rounded down by containing.
	 */
	public static void execute(ServerLevel world, double chance, double cx, double cy, double cz, double dx, double dy, double dz) {
		double tx = cx + dx;
		double ty = cy + dy;
		double tz = cz + dz;
		BlockPos target = BlockPos.containing(tx, ty, tz);
		// Unloaded targets are skipped so no chunk is loaded just to test it.
		if (!world.hasChunkAt(target))
			return;
		// Land-claim protection: check both the origin and the target.
		if (net.belvilia.burnt.util.BurntProtection.isProtected(world, cx, cy, cz, tx, ty, tz))
			return;
		net.minecraft.world.level.block.state.BlockState targetState = world.getBlockState(target);
		// Soul-burnable: the will_soul_burn, branch and leaves tags plus the DT branch/leaf blocks.
		boolean soulBurnable = targetState.is(WILL_SOUL_BURN)
				|| targetState.is(BurntAdditionsTags.WILL_SOUL_BURN_BRANCH)
				|| targetState.is(BurntAdditionsTags.WILL_SOUL_BURN_LEAVES)
				|| net.belvilia.burntadditions.util.SoulConversionUtil.isDtBranch(targetState.getBlock())
				|| net.belvilia.burntadditions.util.SoulConversionUtil.isDtLeaf(targetState.getBlock());
		if (!soulBurnable)
			return;
		// A chance of 1 or more always burns; otherwise roughly that fraction of calls do, and 0
		// or less never does.
		if (chance < 1.0) {
			if (Math.random() <= chance)
				net.belvilia.burntadditions.procedures.SoulBurnBabyProcedure.execute(world, target);
		} else {
			net.belvilia.burntadditions.procedures.SoulBurnBabyProcedure.execute(world, target);
		}
	}
}
