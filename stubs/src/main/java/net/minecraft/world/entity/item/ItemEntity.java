// Stand-in for Minecraft's ItemEntity: an item stack lying (or falling) in the world.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
	private static final int LIFETIME = 6000;

	private ItemStack item = ItemStack.EMPTY;
	private int age;

	public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
		super(type, level);
	}

	/** A dropped stack with a small random toss, as the game gives it. */
	public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
		this(EntityType.ITEM, level);
		setPos(x, y, z);
		setItem(stack);
		setYRot(random.nextFloat() * 360.0F);
		setDeltaMovement(random.nextDouble() * 0.2 - 0.1, 0.2, random.nextDouble() * 0.2 - 0.1);
	}

	public ItemStack getItem() {
		return item;
	}

	public void setItem(ItemStack stack) {
		item = stack;
	}

	@Override
	protected double getDefaultGravity() {
		return 0.04;
	}

	/** Falls and slides to rest; an empty stack or one older than five minutes disappears. */
	@Override
	public void tick() {
		if (item.isEmpty()) {
			discard();
			return;
		}
		super.tick();
		applyGravity();
		move(MoverType.SELF, getDeltaMovement());
		Vec3 v = getDeltaMovement();
		// Ground friction is fixed at 0.6 here; the game uses the friction of the block below.
		double friction = onGround() ? 0.98 * 0.6 : 0.98;
		setDeltaMovement(v.x * friction, v.y * 0.98, v.z * friction);
		if (++age >= LIFETIME && !level().isClientSide())
			discard();
	}
}
