// Stand-in for Minecraft's FireChargeItem: lights an unlit campfire, or sets fire in the air cell beside the clicked face; used up.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;

public class FireChargeItem extends Item {
	public FireChargeItem(Item.Properties properties) {
		super(properties);
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		Level level = context.getLevel();
		BlockPos pos = context.getClickedPos();
		BlockState state = level.getBlockState(pos);
		BlockPos target;
		BlockState lit;
		if (state.getBlock() instanceof CampfireBlock && !state.getValue(CampfireBlock.LIT)) {
			target = pos;
			lit = state.setValue(CampfireBlock.LIT, true);
		} else {
			target = pos.relative(context.getClickedFace());
			lit = Blocks.FIRE.defaultBlockState();
			if (!level.getBlockState(target).isAir() || !lit.canSurvive(level, target))
				return InteractionResult.FAIL;
		}
		level.playSound(null, target, SoundEvents.FIRECHARGE_USE, SoundSource.BLOCKS, 1.0F, (level.getRandom().nextFloat() - level.getRandom().nextFloat()) * 0.2F + 1.0F);
		level.setBlock(target, lit, 11);
		context.getItemInHand().consume(1, context.getPlayer());
		return InteractionResult.sidedSuccess(level.isClientSide());
	}
}
