package net.belvilia.burntadditions.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.belvilia.burnt.procedures.FlamesPlacementProcedure;
import net.belvilia.burntadditions.init.BurntAdditionsBlocks;
import net.belvilia.burntadditions.util.DeferredWork;
import net.belvilia.burntadditions.util.TarSplatter;

// A Tar Barrel: once a burning entity touches it, it turns hot, heats up
// over a few ticks and eventually bursts into a pool of burning
// flaming_tar_fluid.
public class TarBarrelBlock extends FallingBlock {
	public static final MapCodec<TarBarrelBlock> CODEC = simpleCodec(TarBarrelBlock::new);
	public static final BooleanProperty HOT = BooleanProperty.create("hot");
	public static final IntegerProperty HEAT = IntegerProperty.create("heat", 0, 3);
	private static final int BURST_CRACKLES = 10;

	@Override
	protected MapCodec<TarBarrelBlock> codec() {
		return CODEC;
	}

	public TarBarrelBlock(BlockBehaviour.Properties settings) {
		super(settings);
		this.registerDefaultState(this.stateDefinition.any().setValue(HOT, false).setValue(HEAT, 0));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(HOT, HEAT);
	}

	@Override
	public void onPlace(BlockState state, Level world, BlockPos pos, BlockState oldState, boolean notify) {
		// The 20-tick (one second) loop starts at placement and keeps running even while the
		// barrel is cold, so it is already live when entityInside sets HOT.
		world.scheduleTick(pos, this, 20);
	}

	@Override
	public void tick(BlockState state, ServerLevel world, BlockPos pos, RandomSource random) {
		// An unsupported barrel falls first, as any falling block does; where it lands, onPlace
		// starts the loop again.
		super.tick(state, world, pos, random);
		if (!world.getBlockState(pos).is(this))
			return;
		if (state.getValue(HOT)) {
			FlamesPlacementProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ());
			int heat = state.getValue(HEAT);
			// HEAT rises once per second from 0 to 3, so a hot barrel needs at least three seconds
			// before it can burst.
			if (heat < 3) {
				world.setBlock(pos, state.setValue(HEAT, heat + 1), Block.UPDATE_ALL);
			} else if (random.nextFloat() < 0.2F) {
				// fully heated: the barrel erupts into a pool of burning tar
				this.burst(world, pos);
				// Returning skips the reschedule because the barrel block has just been replaced
				// by fluid.
				return;
			}
		}
		world.scheduleTick(pos, this, 20);
	}

	private void burst(ServerLevel world, BlockPos pos) {
		double cx = pos.getX() + 0.5;
		double cy = pos.getY() + 0.5;
		double cz = pos.getZ() + 0.5;
		// the crack the instant the staves fail
		world.playSound(null, cx, cy, cz, SoundEvents.WOOD_BREAK, SoundSource.BLOCKS, 1.0F, 0.7F);
		world.playSound(null, cx, cy, cz, SoundEvents.GENERIC_EXPLODE, SoundSource.BLOCKS, 0.9F, 0.65F);
		// brief delay, then the burning tar lights off with a whoosh
		DeferredWork.queue(3, () -> world.playSound(null, cx, cy, cz, SoundEvents.FIRECHARGE_USE, SoundSource.BLOCKS,
				1.0F, 0.8F));
		// crackle burst around the barrel
		TarSplatter.crackle(world, cx, cy, cz, BURST_CRACKLES);

		// The barrel becomes fluid before the sides are filled, so the centre is never left empty.
		world.setBlock(pos, BurntAdditionsBlocks.FLAMING_TAR_FLUID.defaultBlockState(), Block.UPDATE_ALL);
		for (Direction side : Direction.Plane.HORIZONTAL) {
			BlockPos nb = pos.relative(side);
			BlockState nst = world.getBlockState(nb);
			// Only replaceable side blocks such as air or plants are filled, so solid blocks next
			// to the barrel are kept.
			if (nst.canBeReplaced()) {
				world.setBlock(nb, BurntAdditionsBlocks.FLAMING_TAR_FLUID.defaultBlockState(), Block.UPDATE_ALL);
			}
		}
		TarSplatter.splat(world, pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D, 3, 3, true);
	}

	@Override
	public void entityInside(BlockState state, Level world, BlockPos pos, Entity entity) {
		if (world.isClientSide())
			return;
		// An already hot barrel is skipped so a burning entity standing inside does not keep
		// resetting HEAT to 0.
		if (state.getValue(HOT))
			return;
		if (entity.isOnFire()) {
			world.setBlock(pos, state.setValue(HOT, true).setValue(HEAT, 0), Block.UPDATE_ALL);
		}
	}
}
