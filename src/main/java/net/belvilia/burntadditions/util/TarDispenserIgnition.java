package net.belvilia.burntadditions.util;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.dispenser.DispenseItemBehavior;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.belvilia.burntadditions.block.SulphurTrailBlock;
import net.belvilia.burntadditions.block.TarBarrelBlock;
import net.belvilia.burntadditions.block.TarFluidBlock;

/**
 * Flint and steel fired from a dispenser ignites tar and sulphur trails.
 *
 * Wired by replacing the flint-and-steel dispense item behavior:
 *
 * - facing a cold tar barrel → makes it hot.
 * - facing tar fluid → ignites the connected tar.
 * - facing sulphur trails → ignites them.
 *
 * Otherwise it falls back to the previous flint-and-steel behavior. A successful ignition
 * takes one point of durability.
 */
public final class TarDispenserIgnition extends DispenserBlock {

	private TarDispenserIgnition() {
		super(BlockBehaviour.Properties.of()); // never instantiated — carrier for registerBehavior
	}

	/** Register the tar-aware flint & steel behavior. */
	public static void register() {
		// The previous behavior is read before registering, so the new lambda can fall back to it.
		final DispenseItemBehavior vanilla = DISPENSER_REGISTRY.get(Items.FLINT_AND_STEEL);
		DispenserBlock.registerBehavior(Items.FLINT_AND_STEEL, (pointer, stack) -> {
			Direction facing = pointer.state().getValue(DispenserBlock.FACING);
			BlockPos target = pointer.pos().relative(facing);
			if (ignite(pointer.level(), target, stack))
				return stack;
			// With no previous behavior the stack comes back unused.
			return vanilla == null ? stack : vanilla.dispense(pointer, stack);
		});
	}

	private static boolean ignite(ServerLevel world, BlockPos pos, ItemStack stack) {
		BlockState state = world.getBlockState(pos);
		// A barrel already hot counts as nothing to ignite and falls through to the sulphur check.
		if (state.getBlock() instanceof TarBarrelBlock && !state.getValue(TarBarrelBlock.HOT)) {
			world.setBlock(pos, state.setValue(TarBarrelBlock.HOT, true), Block.UPDATE_ALL);
		} else if (state.getBlock() instanceof TarFluidBlock) {
			TarFluidUtils.igniteConnected(world, pos);
		} else if (!SulphurTrailBlock.igniteAt(world, pos)) {
			return false; // nothing to ignite here
		}
		world.playSound(null, pos, SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 1.0F, 1.0F);
		wear(stack);
		return true;
	}

	/** One durability point; an expended striker is consumed outright. */
	private static void wear(ItemStack stack) {
		// With max damage 64, the 64th successful ignition empties the stack.
		stack.setDamageValue(stack.getDamageValue() + 1);
		if (stack.getDamageValue() >= stack.getMaxDamage())
			stack.setCount(0);
	}
}
