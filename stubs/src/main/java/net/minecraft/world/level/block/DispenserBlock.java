// Stand-in for Minecraft's DispenserBlock: on a rising redstone signal it fires the item of its first filled slot
// through the behaviour registered for that item.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.core.dispenser.DispenseItemBehavior;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class DispenserBlock extends BaseEntityBlock {
	public static final MapCodec<DispenserBlock> CODEC = simpleCodec(DispenserBlock::new);
	public static final DirectionProperty FACING = BlockStateProperties.FACING;
	public static final Map<Item, DispenseItemBehavior> DISPENSER_REGISTRY = new HashMap<>();
	/**
	 * Fallback for items with no registered behaviour: pops one item out in front with
	 * popResource, where Minecraft's default shoots an item entity from the face with sound and
	 * particles.
	 */
	private static final DispenseItemBehavior DROP = (source, stack) -> {
		BlockPos front = source.pos().relative(source.state().getValue(FACING));
		Block.popResource(source.level(), front, stack.split(1));
		return stack;
	};

	public DispenserBlock(Properties properties) {
		super(properties);
		registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH).setValue(BlockStateProperties.TRIGGERED, false));
	}

	@Override
	protected MapCodec<? extends DispenserBlock> codec() {
		return CODEC;
	}

	public static void registerBehavior(net.minecraft.world.level.ItemLike item, DispenseItemBehavior behavior) {
		DISPENSER_REGISTRY.put(item.asItem(), behavior);
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(FACING, BlockStateProperties.TRIGGERED);
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new DispenserBlockEntity(pos, state);
	}

	@Override
	protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block source, BlockPos sourcePos, boolean moved) {
		boolean powered = level.hasNeighborSignal(pos);
		boolean triggered = state.getValue(BlockStateProperties.TRIGGERED);
		if (powered && !triggered) {
			level.scheduleTick(pos, this, 4);
			level.setBlock(pos, state.setValue(BlockStateProperties.TRIGGERED, true), UPDATE_INVISIBLE);
		} else if (!powered && triggered) {
			level.setBlock(pos, state.setValue(BlockStateProperties.TRIGGERED, false), UPDATE_INVISIBLE);
		}
	}

	@Override
	protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		if (!(level.getBlockEntity(pos) instanceof DispenserBlockEntity be))
			return;
		int slot = be.getRandomSlot();
		// An empty dispenser just stops here; Minecraft also plays its failure click.
		if (slot < 0)
			return;
		ItemStack stack = be.getItem(slot);
		DispenseItemBehavior behavior = DISPENSER_REGISTRY.getOrDefault(stack.getItem(), DROP);
		be.setItem(slot, behavior.dispense(new BlockSource(level, pos, state, be), stack));
	}
}
