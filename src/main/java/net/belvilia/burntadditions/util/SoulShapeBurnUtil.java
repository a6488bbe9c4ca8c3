package net.belvilia.burntadditions.util;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.belvilia.burntadditions.procedures.SoulFireSoundProcedure;

/**
 * Soul-smoldering shape blocks (stairs, slabs, fences, ...): while burning they advance their
 * stage or spread, and once fully burnt they are replaced by their tempered twin, keeping
 * matching properties.
 */
public final class SoulShapeBurnUtil {

	private SoulShapeBurnUtil() {
	}


	/** Only a fresh placement starts the burn; stage changes are rescheduled by the burn itself. */
	public static void start(Level world, BlockPos pos, BlockState oldState, Block self, int interval) {
		if (!world.isClientSide() && !oldState.is(self))
			world.scheduleTick(pos, self, interval);
	}

	/**
	 * One tick of a shape block's burn: advance the stage or spread; at the last stage, randomly
	 * turn into the tempered twin. If the fire is killed or soul burning is off, it turns into
	 * the tempered twin at once.
	 */
	public static void tick(ServerLevel world, BlockPos pos, BlockState state, Block self, IntegerProperty stageProp, Block temperedBase, int interval) {
		// A killed fire or soul burning turned off ends the burn at once, with shape properties
		// kept.
		if (SoulBurnUtil.killFire(world, pos) || !SoulBurnUtil.soulBurnOn()) {
			world.setBlock(pos, copyProps(temperedBase.defaultBlockState(), state), Block.UPDATE_ALL);
			return;
		}
		int stage = state.getValue(stageProp);
		SoulFireSoundProcedure.execute(world, pos);
		SoulDistantSmoke.emit(world, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
		// Stages 0 to 2 keep burning and rescheduling; only stage 3 may finish.
		if (stage < 3) {
			SoulBurnUtil.advanceOrSpread(world, pos, state, stageProp);
			world.scheduleTick(pos, self, SoulBurnUtil.spreadTickDelay(world, interval));
		} else {
			// Each tick finishes with chance (burnTime + 1) in 251; a burnTime of 250 or more
			// always finishes.
			if (world.getRandom().nextIntBetweenInclusive(0, 250) <= SoulBurnUtil.burnTime())
				world.setBlock(pos, copyProps(temperedBase.defaultBlockState(), state), Block.UPDATE_ALL);
			else
				// Not yet: keep checking until the block finally turns tempered.
				world.scheduleTick(pos, self, SoulBurnUtil.spreadTickDelay(world, interval));
		}
	}

	/** Carry every property {@code source} also defines (by name, valid value) onto {@code target};
	 *  target properties without a source twin keep their default. */
	public static BlockState copyProps(BlockState target, BlockState source) {
		for (Property<?> prop : source.getProperties()) {
			// Properties are matched by name, so a source property whose twin is missing on the
			// target is skipped.
			Property<?> tProp = target.getBlock().getStateDefinition().getProperty(prop.getName());
			if (tProp == null)
				continue;
			// A value the target's property does not accept throws here and leaves that property
			// at its default.
			try {
				target = target.setValue((Property) tProp, source.getValue((Property) prop));
			} catch (Exception ignored) {
			}
		}
		return target;
	}
}
