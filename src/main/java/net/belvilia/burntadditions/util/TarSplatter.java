package net.belvilia.burntadditions.util;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.belvilia.burnt.procedures.WillitburnProcedure;
import net.belvilia.burntadditions.block.TarBarrelBlock;
import net.belvilia.burntadditions.init.BurntAdditionsBlocks;

/**
 * Shared tar splatter logic: spreads tar particles over a patch around a point
 * and, when asked, sets that patch burning (see {@link #splat}). A staggered
 * chain of campfire crackles can follow (see {@link #crackle}).
 */
public final class TarSplatter {

	/** Default molotov splat radii. */
	public static final int MOLOTOV_HR = 3;
	public static final int MOLOTOV_VR = 3;
	/** Default splash radii — smaller. */
	public static final int SPLASH_HR = 2;
	public static final int SPLASH_VR = 2;

	/** Sound of a delayed tar bead pop. */
	private static final SoundEvent POP_SOUND = SoundEvents.LAVA_POP;

	/** Default number of staggered crackles. */
	private static final int CRACKLE_COUNT = 6;
	/** Ticks before the first crackle (~half a second). */
	private static final int CRACKLE_START = 10;
	/** Ticks between successive crackles (base). */
	private static final int CRACKLE_SPACING = 6;
	/** Each crackle is scattered within this many blocks horizontally around
	 *  the point. */
	private static final double CRACKLE_SPREAD = 2.5;
	/** Chance that an air spot in the splat gets a fire block. */
	private static final float FIRE_CHANCE = 0.6F;

	/** Schedules the default number of staggered campfire crackles scattered
	 *  around a point. */
	public static void crackle(ServerLevel world, double x, double y, double z) {
		crackle(world, x, y, z, CRACKLE_COUNT);
	}

	/** {@link #crackle(ServerLevel,double,double,double)} with a caller-chosen
	 *  crackle count. */
	public static void crackle(ServerLevel world, double x, double y, double z, int count) {
		for (int i = 0; i < count; i++) {
			// Crackle i lands in the tick window from 10 + 6i to 10 + 6i + 5, so with the default
			// count of 6 the last one falls between tick 40 and tick 45. The jitter never reaches
			// the next slot, so crackles keep their order.
			int delay = CRACKLE_START + i * CRACKLE_SPACING + world.getRandom().nextInt(CRACKLE_SPACING);
			// The offset lies in [-2.5, 2.5) on x and on z, while y only goes up by [0, 1).
			double cx = x + (world.getRandom().nextDouble() * 2 - 1) * CRACKLE_SPREAD;
			double cy = y + world.getRandom().nextDouble();
			double cz = z + (world.getRandom().nextDouble() * 2 - 1) * CRACKLE_SPREAD;
			// The lambda captures the level, and the pitch is drawn when the sound plays rather
			// than when it is queued. A count of zero or less queues nothing.
			DeferredWork.queue(delay, () -> world.playSound(null, cx, cy, cz,
					SoundEvents.CAMPFIRE_CRACKLE, SoundSource.BLOCKS, 0.9F, 0.8F + world.getRandom().nextFloat() * 0.4F));
		}
	}

	/** Places a fire block at {@code pos} with {@link #FIRE_CHANCE}, only if
	 *  the spot is air and fire can survive there. */
	private static void placeFire(ServerLevel world, BlockPos pos) {
		// The roll comes first, so about 40% of spots skip the block reads entirely.
		if (world.getRandom().nextFloat() > FIRE_CHANCE) return;
		if (!world.getBlockState(pos).isAir()) return;
		BlockState fire = Blocks.FIRE.defaultBlockState();
		// Fire is placed only where it can survive, which stops it from being set mid-air.
		if (fire.canSurvive(world, pos)) {
			world.setBlock(pos, fire, Block.UPDATE_ALL);
		}
	}

	/** Lights a barrel at {@code pos}: a blaze barrel becomes its active
	 *  variant (skipped if magma sits above it); an unheated tar barrel turns
	 *  hot with its heat reset. Anything else is left alone. */
	private static void igniteBarrel(ServerLevel world, BlockPos pos) {
		BlockState state = world.getBlockState(pos);
		if (state.is(BurntAdditionsBlocks.BLAZE_BARREL)) {
			// Magma above a blaze barrel leaves it unlit.
			if (world.getBlockState(pos.above()).is(Blocks.MAGMA_BLOCK)) return;
			world.setBlock(pos, BurntAdditionsBlocks.BLAZE_BARREL_ACTIVE.defaultBlockState(), Block.UPDATE_ALL);
		} else if (state.is(BurntAdditionsBlocks.TAR_BARREL) && !state.getValue(TarBarrelBlock.HOT)) {
			// HEAT is reset to 0 so a newly lit barrel starts cold. A barrel that is already hot
			// keeps its heat.
			world.setBlock(pos, state.setValue(TarBarrelBlock.HOT, true).setValue(TarBarrelBlock.HEAT, 0), Block.UPDATE_ALL);
		}
	}

	private TarSplatter() {}

	/** Splatters tar over an upward half-ellipsoid around a point. With
	 *  {@code ignite}, each spot is burned, barrels there are lit and fire may
	 *  be placed. Tar particles always spawn, with occasional delayed pops. */
	public static void splat(ServerLevel world, double x, double y, double z, int hr, int vr, boolean ignite) {
		// One particle option is built per call and shared by every spot and every delayed pop.
		BlockParticleOption dust = new BlockParticleOption(ParticleTypes.BLOCK, BurntAdditionsBlocks.PITCH_BLOCK.defaultBlockState());
		// The loop starts at dy = 0, so only the upper half of the ellipsoid is covered. With vr
		// of 0 or less it does nothing.
		for (int dy = 0; dy < vr; dy++) {
			for (int dx = -hr; dx <= hr; dx++) {
				for (int dz = -hr; dz <= hr; dz++) {
					// Spots with t <= 1 lie inside the ellipsoid. With hr = vr = 3, the spot (2,
					// 2, 0) gives 4/9 + 4/9 ≈ 0.89 and is kept, while (3, 0, 1) gives 10/9 and is
					// skipped. An hr or vr of 0 makes that axis divide by zero.
					double t = (double) (dx * dx + dz * dz) / (hr * hr) + (double) (dy * dy) / (vr * vr);
					if (t > 1.0) continue;
					final double px = x + dx;
					final double py = y + dy;
					final double pz = z + dz;

					// The procedure runs before fire is placed, so it sees the spot before any
					// fire block from this splat lands there.
					if (ignite) {
						WillitburnProcedure.execute(world, px, py, pz);
						BlockPos pos = BlockPos.containing(px, py, pz);
						igniteBarrel(world, pos);
						placeFire(world, pos);
					}

					world.sendParticles(dust, px, py + 0.2, pz, 5, 0.35, 0.15, 0.35, 0.05);
					// About 15% of spots get a delayed pop 1 to 8 ticks later.
					if (world.getRandom().nextFloat() < 0.15F) {
						DeferredWork.queue(1 + world.getRandom().nextInt(8), () -> {
							world.sendParticles(dust, px, py + 0.2, pz, 3, 0.25, 0.1, 0.25, 0.02);
							world.playSound(null, px, py, pz, POP_SOUND, SoundSource.BLOCKS, 0.4F, 0.5F + world.getRandom().nextFloat() * 0.3F);
						});
					}
				}
			}
		}
	}
}
