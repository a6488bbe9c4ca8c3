// Stand-in for Minecraft's FlintAndSteelItem: lights an unlit campfire, or sets fire in the air cell beside the clicked face; wears.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;

public class FlintAndSteelItem extends Item {
	public FlintAndSteelItem(Item.Properties properties) {
		super(properties);
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		Level level = context.getLevel();
		Player player = context.getPlayer();
		BlockPos pos = context.getClickedPos();
		BlockState state = level.getBlockState(pos);
		BlockPos target;
		BlockState lit;
		// Only campfires are lit here, even waterlogged ones; Minecraft also lights candles and
		// candle cakes and skips waterlogged campfires.
		if (state.getBlock() instanceof CampfireBlock && !state.getValue(CampfireBlock.LIT)) {
			target = pos;
			lit = state.setValue(CampfireBlock.LIT, true);
		} else {
			target = pos.relative(context.getClickedFace());
			// This stub always places plain fire, while Minecraft picks the fire for the block
			// below, such as soul fire.
			lit = Blocks.FIRE.defaultBlockState();
			if (!level.getBlockState(target).isAir() || !lit.canSurvive(level, target))
				return InteractionResult.FAIL;
		}
		level.playSound(player, target, sound(), SoundSource.BLOCKS, 1.0F, level.getRandom().nextFloat() * 0.4F + 0.8F);
		level.setBlock(target, lit, 11);
		spend(context);
		return InteractionResult.sidedSuccess(level.isClientSide());
	}

	protected SoundEvent sound() {
		return SoundEvents.FLINTANDSTEEL_USE;
	}

	/** Lighting costs one point of durability (none in creative). */
	protected void spend(UseOnContext context) {
		if (context.getPlayer() != null)
			context.getItemInHand().hurtAndBreak(1, context.getPlayer(), LivingEntity.getSlotForHand(context.getHand()));
	}
}
