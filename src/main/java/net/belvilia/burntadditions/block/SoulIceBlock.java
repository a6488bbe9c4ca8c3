/*
 * Soul-heat-sensitive ice that turns into SOUL_ICE_ACTIVE through shatter. On the server,
 * placement and every neighbour change check the six adjacent blocks for soul fire, a block in the
 * mod's SOUL_FIRE tag, or a lit soul campfire. A soul fireball, or a projectile whose
 * soul-flame-arrow flag is set, shatters it on impact. On the client it only spawns drifting soul
 * particles and hides faces shared between touching soul ice blocks.
 */
package net.belvilia.burntadditions.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.belvilia.burntadditions.access.SoulFlameProjectile;
import net.belvilia.burntadditions.entity.SoulFireballEntity;
import net.belvilia.burntadditions.init.BurntAdditionsBlocks;
import net.belvilia.burntadditions.init.BurntAdditionsParticles;
import net.belvilia.burntadditions.init.BurntAdditionsTags;

public class SoulIceBlock extends Block {
	public SoulIceBlock(BlockBehaviour.Properties settings) {
		super(settings);
	}

	@Override
	public boolean skipRendering(BlockState state, BlockState stateFrom, Direction direction) {
		// Culls the face against another block of this exact type, so adjacent soul ice renders as
		// one mass.
		return stateFrom.is(this) || super.skipRendering(state, stateFrom, direction);
	}

	@Override
	public void animateTick(BlockState state, Level world, BlockPos pos, RandomSource random) {
		super.animateTick(state, world, pos, random);
		// About 30% of display ticks spawn a burst of two particles.
		if (random.nextFloat() <= 0.3F) {
			double radius = 0.7;
			for (int i = 0; i < 2; i++) {

				// random*2-1 spans -1..1, so each particle starts within ±0.7 of the block centre
				// per axis. Velocity x and z fall in -0.001..0.010 and y in -0.001..0.050, so
				// particles mostly rise.
				world.addParticle(BurntAdditionsParticles.SOUL_PARTICLE, pos.getX() + 0.5 + (random.nextDouble() * 2.0 - 1.0) * radius, pos.getY() + 0.5 + (random.nextDouble() * 2.0 - 1.0) * radius, pos.getZ() + 0.5 + (random.nextDouble() * 2.0 - 1.0) * radius, (random.nextDouble() * 0.011) - 0.001, (random.nextDouble() * 0.051) - 0.001,
						(random.nextDouble() * 0.011) - 0.001);
			}
		}
	}

	@Override
	public void onProjectileHit(Level world, BlockState state, BlockHitResult hit, Projectile projectile) {
		// Only the server replaces the block; the client gets the change through the update flags.
		if (world.isClientSide()) {
			return;
		}
		// && binds tighter than ||, so this is a soul fireball, or a SoulFlameProjectile whose
		// flag returns true.
		boolean soul = projectile instanceof SoulFireballEntity || projectile instanceof SoulFlameProjectile arrow && arrow.burntadditions$isSoulFlameArrow();
		if (soul) {
			shatter(world, hit.getBlockPos());
		}
	}

	@Override
	public void onPlace(BlockState state, Level world, BlockPos pos, BlockState oldState, boolean notify) {
		super.onPlace(state, world, pos, oldState, notify);
		// Handles ice placed next to soul heat that already exists.
		if (!world.isClientSide() && touchingSoulFire(world, pos)) {
			shatter(world, pos);
		}
	}

	@Override
	public void neighborChanged(BlockState state, Level world, BlockPos pos, Block sourceBlock, BlockPos sourcePos, boolean notify) {
		super.neighborChanged(state, world, pos, sourceBlock, sourcePos, notify);
		// Handles soul heat appearing beside ice that is already placed.
		if (!world.isClientSide() && touchingSoulFire(world, pos)) {
			shatter(world, pos);
		}
	}

	public static boolean touchingSoulFire(Level world, BlockPos pos) {
		for (Direction dir : Direction.values()) {
			// Returns on the first hot neighbour; up and down count as well as the four sides.
			if (isSoulHeat(world.getBlockState(pos.relative(dir)))) {
				return true;
			}
		}
		return false;
	}

	private static boolean isSoulHeat(BlockState state) {
		if (state.is(Blocks.SOUL_FIRE) || state.is(BurntAdditionsTags.SOUL_FIRE)) {
			return true;
		}
		// An unlit soul campfire gives no heat; LIT is read only once the state is known to be a
		// soul campfire.
		return state.is(Blocks.SOUL_CAMPFIRE) && state.getValue(CampfireBlock.LIT);
	}

	/**
	 * Package-private, so other classes in this package can trigger the same replacement; the
	 * current state is discarded.
	 */
	static void shatter(Level world, BlockPos pos) {
		// UPDATE_ALL updates neighbours and sends the change to clients.
		world.setBlock(pos, BurntAdditionsBlocks.SOUL_ICE_ACTIVE.defaultBlockState(), Block.UPDATE_ALL);
	}
}
