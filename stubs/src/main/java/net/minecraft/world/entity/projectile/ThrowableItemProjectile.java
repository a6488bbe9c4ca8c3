// Stand-in for Minecraft's ThrowableItemProjectile: a thrown projectile that carries (and shows as) an item.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class ThrowableItemProjectile extends ThrowableProjectile {
	private ItemStack item;

	public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) {
		super(type, level);
	}

	public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, double x, double y, double z, Level level) {
		super(type, x, y, z, level);
	}

	public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity shooter, Level level) {
		super(type, shooter, level);
	}

	/** Keeps a one-item copy of the stack. */
	public void setItem(ItemStack stack) {
		item = stack.copyWithCount(1);
	}

	protected abstract Item getDefaultItem();

	/** The carried stack; a stack of the default item until one is set. */
	public ItemStack getItem() {
		if (item == null)
			item = new ItemStack(getDefaultItem());
		return item;
	}
}
