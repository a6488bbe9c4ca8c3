package net.belvilia.burntadditions.util;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.belvilia.burntadditions.config.BurntAdditionsConfig;
import net.belvilia.burntadditions.procedures.WillitSoulProcedure;

/**
 * Shared rules of burning soul blocks: the switches, when the fire dies and how a burning block
 * moves on.
 */
public final class SoulBurnUtil {
	private SoulBurnUtil() {
	}

	public static BurntAdditionsConfig cfg() {
		return BurntAdditionsConfig.get();
	}

	public static boolean soulBurnOn() {
		return cfg().soulBurn;
	}

	/** Weight of a fully burning block finishing on one of its ticks; see the callers' rolls. */
	public static int burnTime() {
		return cfg().soulBurnTime;
	}

	/** True when rain falls on the block or water touches it (its own cell included). */
	public static boolean killFire(Level world, BlockPos pos) {
		if (world.isRainingAt(pos) || world.isRainingAt(pos.above()))
			return true;
		if (world.getFluidState(pos).is(FluidTags.WATER))
			return true;
		// All six faces count, so water above or below also kills the fire.
		for (Direction dir : Direction.values()) {
			if (world.getFluidState(pos.relative(dir)).is(FluidTags.WATER))
				return true;
		}
		return false;
	}

	/**
	 * Half the time the block goes up one stage (if the property has one more); otherwise, or at
	 * the top stage, the burn spreads to the neighbours through {@link WillitSoulProcedure}.
	 */
	public static void advanceOrSpread(ServerLevel world, BlockPos pos, BlockState state, IntegerProperty stage) {
		int next = state.getValue(stage) + 1;
		// contains is tested first, so at the top stage no random value is drawn and the burn
		// always spreads.
		if (stage.getPossibleValues().contains(next) && world.getRandom().nextBoolean()) {
			world.setBlock(pos, state.setValue(stage, next), Block.UPDATE_ALL);
		} else {
			WillitSoulProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ());
		}
	}

	/** The burn interval with up to half of it again at random, so neighbours don't tick in step. */
	public static int spreadTickDelay(Level world, int interval) {
		// An interval of 20 gives 20 to 30 ticks, and an interval of 0 or 1 adds nothing. The max
		// keeps the bound positive, as nextInt requires.
		return interval + world.getRandom().nextInt(Math.max(1, interval / 2 + 1));
	}
}
