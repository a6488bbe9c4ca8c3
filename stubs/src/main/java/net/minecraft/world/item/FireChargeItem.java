// Stand-in for Minecraft's FireChargeItem: lights what flint and steel lights, and is used up.
package net.minecraft.world.item;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.context.UseOnContext;

public class FireChargeItem extends FlintAndSteelItem {
	public FireChargeItem(Item.Properties properties) {
		super(properties);
	}

	@Override
	protected SoundEvent sound() {
		return SoundEvents.FIRECHARGE_USE;
	}

	@Override
	protected void spend(UseOnContext context) {
		context.getItemInHand().consume(1, context.getPlayer());
	}
}
