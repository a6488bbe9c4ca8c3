/*
 * Throws a molotov when used. The throw sound plays on both sides. On the server a projectile is
 * spawned carrying a one-item copy of the stack. The held stack then shrinks unless the player is
 * in creative.
 */
package net.belvilia.burntadditions.item;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.belvilia.burntadditions.entity.LitMolotovProjectileEntity;
import net.belvilia.burntadditions.init.BurntAdditionsEntities;

/** A lit molotov; used, it is thrown as a {@link LitMolotovProjectileEntity}. */
public class LitMolotovItem extends Item {
	public LitMolotovItem(Item.Properties properties) {
		super(properties);
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		// The pitch ranges from 0.4 / 1.2 ≈ 0.33 up to 0.4 / 0.8 = 0.5.
		world.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.SPLASH_POTION_THROW,
				SoundSource.PLAYERS, 0.5f, 0.4f / (world.getRandom().nextFloat() * 0.4f + 0.8f));
		if (!world.isClientSide()) {
			LitMolotovProjectileEntity molotov = new LitMolotovProjectileEntity(BurntAdditionsEntities.LIT_MOLOTOV, world);
			molotov.setOwner(player);
			// The projectile starts 0.1 below eye level at the player's position.
			molotov.setPos(player.getX(), player.getEyeY() - 0.1, player.getZ());
			// A copy of one item, so later changes to the held stack do not reach the projectile.
			molotov.setItem(stack.copyWithCount(1));
			// Speed is 1.0 with inaccuracy 1.0, aimed along the player's pitch and yaw.
			molotov.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0f, 1.0f, 1.0f);
			world.addFreshEntity(molotov);
		}
		if (!player.isCreative())
			stack.shrink(1);
		// sidedSuccess reports success on the client and consume on the server.
		return InteractionResultHolder.sidedSuccess(stack, world.isClientSide());
	}
}
