// Stand-in for Minecraft's FallingBlockEntity: a block falling as an entity, set down again where it lands.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity extends Entity {
	private BlockState blockState;

	public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
		super(type, level);
	}

	/** Takes the block out of the world (its fluid stays) and sets it falling from there. */
	public static FallingBlockEntity fall(Level level, BlockPos pos, BlockState state) {
		FallingBlockEntity e = new FallingBlockEntity(EntityType.FALLING_BLOCK, level);
		e.blockState = state;
		e.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
		level.removeBlock(pos, false);
		level.addFreshEntity(e);
		return e;
	}

	@Override
	protected double getDefaultGravity() {
		return 0.04;
	}

	/** Falls; on the ground it becomes its block again where that can replace what is there, else it drops as an item. */
	@Override
	public void tick() {
		super.tick();
		applyGravity();
		move(MoverType.SELF, getDeltaMovement());
		setDeltaMovement(getDeltaMovement().scale(0.98));
		if (!onGround() || level().isClientSide())
			return;
		discard();
		BlockPos pos = blockPosition();
		// Unlike the game, there is no survival check and no 600-tick fall limit; only whether the
		// cell can be replaced decides.
		if (level().getBlockState(pos).canBeReplaced())
			level().setBlock(pos, blockState, Block.UPDATE_ALL);
		else
			spawnAtLocation(new ItemStack(blockState.getBlock()));
	}
}
