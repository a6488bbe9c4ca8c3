/*
 * Burning soul leaves driven by scheduled ticks 20 game ticks apart. Server placement schedules
 * the first tick. Each tick either extinguishes the block into burnt soul leaves, or plays fire
 * sound and distant smoke and then advances STAGE. Stage 3 may burn out into burnt leaves or air.
 * Entities inside take soul-fire damage, and clients show smoulder particles.
 */
package net.belvilia.burntadditions.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.belvilia.burntadditions.init.BurntAdditionsBlocks;
import net.belvilia.burntadditions.procedures.SmolderSoulLeavesParticlesProcedure;
import net.belvilia.burntadditions.procedures.SoulFireDamageProcedure;
import net.belvilia.burntadditions.procedures.SoulFireSoundProcedure;
import net.belvilia.burntadditions.util.SoulBurnUtil;
import net.belvilia.burntadditions.util.SoulDistantSmoke;

public class SoulLeavesBlock extends Block {
	/**
	 * Delay in game ticks between burn steps; 20 is one second at the normal tick rate.
	 */
	private static final int TICK_INTERVAL = 20;

	/**
	 * Burn progress: 1 just lit, 3 fully burning.
	 */
	public static final IntegerProperty STAGE = IntegerProperty.create("stage", 1, 3);

	/**
	 * Blocks from the "burnt" namespace that count as a support, letting burnt leaves remain after
	 * burn-out.
	 */
	private static final TagKey<Block> BURNT_LEAVES_STICK = TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("burnt", "burnt_leaves_stick"));

	public SoulLeavesBlock(BlockBehaviour.Properties settings) {
		super(settings);
		// Newly created leaves start at stage 1.
		registerDefaultState(defaultBlockState().setValue(STAGE, 1));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(STAGE);
	}

	@Override
	public void onPlace(BlockState state, Level world, BlockPos pos, BlockState oldState, boolean notify) {
		super.onPlace(state, world, pos, oldState, notify);
		if (!world.isClientSide) {
			// Starts the tick chain; later ticks reschedule only while the leaves keep burning.
			world.scheduleTick(pos, this, TICK_INTERVAL);
		}
	}

	@Override
	public void tick(BlockState state, ServerLevel world, BlockPos pos, RandomSource random) {
		// Checked before any effect, so leaves extinguished this tick make no sound or smoke.
		if (SoulBurnUtil.killFire(world, pos) || !SoulBurnUtil.soulBurnOn()) {
			world.setBlock(pos, BurntAdditionsBlocks.BURNT_SOUL_LEAVES.defaultBlockState(), Block.UPDATE_ALL);
			return;
		}

		SoulFireSoundProcedure.execute(world, pos);
		SoulDistantSmoke.emit(world, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);

		// Stage growth and spreading are left to advanceOrSpread, which receives the STAGE
		// property.
		if (state.getValue(STAGE) < 3) {
			SoulBurnUtil.advanceOrSpread(world, pos, state, STAGE);
			world.scheduleTick(pos, this, TICK_INTERVAL);
			return;
		}


		// Fully burning: may burn out, leaving burnt leaves only when attached to a support
		if (random.nextIntBetweenInclusive(0, 200) <= SoulBurnUtil.burnTime()) {
			// Burn-out happens when the roll over 0..200 (201 values) is at most burnTime(); if
			// that were 20, the chance is 21/201, about 10% per tick. Supported leaves then become
			// burnt leaves half the time, otherwise air. No tick is rescheduled, so the chain ends
			// here.
			if (stuckToSupport(world, pos) && random.nextBoolean()) {
				world.setBlock(pos, BurntAdditionsBlocks.BURNT_SOUL_LEAVES.defaultBlockState(), Block.UPDATE_ALL);
			} else {
				world.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
			}
		} else {
			// A failed roll keeps stage 3 burning and retries after another interval.
			world.scheduleTick(pos, this, TICK_INTERVAL);
		}
	}

	private static boolean stuckToSupport(Level world, BlockPos pos) {
		// Any one of the six neighbours in the tag counts as support.
		return world.getBlockState(pos.east()).is(BURNT_LEAVES_STICK) || world.getBlockState(pos.west()).is(BURNT_LEAVES_STICK) || world.getBlockState(pos.above()).is(BURNT_LEAVES_STICK) || world.getBlockState(pos.below()).is(BURNT_LEAVES_STICK) || world.getBlockState(pos.south()).is(BURNT_LEAVES_STICK) || world.getBlockState(pos.north()).is(BURNT_LEAVES_STICK);
	}

	@Override
	public void entityInside(BlockState state, Level world, BlockPos pos, Entity entity) {
		// Runs each time the game reports an entity inside this block.
		SoulFireDamageProcedure.execute(world, entity);
	}

	@Override
	public void animateTick(BlockState state, Level world, BlockPos pos, RandomSource random) {
		// Passes the block's integer corner coordinates, not its centre.
		SmolderSoulLeavesParticlesProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ());
	}
}
