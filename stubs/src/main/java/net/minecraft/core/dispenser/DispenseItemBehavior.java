// Stand-in for Minecraft's DispenseItemBehavior: what a dispenser does with an item it fires.
package net.minecraft.core.dispenser;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DispenserBlock;

@FunctionalInterface
public interface DispenseItemBehavior {
	ItemStack dispense(BlockSource source, ItemStack stack);

	/** The game's own behaviours: flint and steel sets fire in the air in front where fire stays, for one point of wear. */
	static void bootStrap() {
		// Only fire is set; the game also lights campfires, candles and TNT in front.
		DispenserBlock.registerBehavior(Items.FLINT_AND_STEEL, (source, stack) -> {
			BlockPos front = source.pos().relative(source.state().getValue(DispenserBlock.FACING));
			if (!source.level().getBlockState(front).isAir() || !Blocks.FIRE.defaultBlockState().canSurvive(source.level(), front))
				return stack;
			source.level().setBlockAndUpdate(front, Blocks.FIRE.defaultBlockState());
			stack.setDamageValue(stack.getDamageValue() + 1);
			if (stack.getDamageValue() >= stack.getMaxDamage())
				stack.shrink(1);
			return stack;
		});
	}
}
