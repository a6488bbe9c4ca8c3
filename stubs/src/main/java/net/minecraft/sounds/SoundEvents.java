// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays (some are holders, as in 1.21).
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
	/**
	 * Wrapped with Holder.direct here; Minecraft's holders for this and GENERIC_EXPLODE are
	 * registered reference holders tied to the sound's key.
	 */
	public static final Holder<SoundEvent> BREEZE_WIND_CHARGE_BURST = Holder.direct(sound("entity.breeze_wind_charge.burst"));
	public static final SoundEvent CAMPFIRE_CRACKLE = sound("block.campfire.crackle");
	public static final SoundEvent FIRECHARGE_USE = sound("item.firecharge.use");
	public static final SoundEvent FIRE_AMBIENT = sound("block.fire.ambient");
	public static final SoundEvent FIRE_EXTINGUISH = sound("block.fire.extinguish");
	public static final SoundEvent FLINTANDSTEEL_USE = sound("item.flintandsteel.use");
	public static final Holder<SoundEvent> GENERIC_EXPLODE = Holder.direct(sound("entity.generic.explode"));
	public static final SoundEvent GENERIC_EXTINGUISH_FIRE = sound("entity.generic.extinguish_fire");
	public static final SoundEvent LAVA_POP = sound("block.lava.pop");
	public static final SoundEvent SNOWBALL_THROW = sound("entity.snowball.throw");
	public static final SoundEvent SPLASH_POTION_BREAK = sound("entity.splash_potion.break");
	public static final SoundEvent SPLASH_POTION_THROW = sound("entity.splash_potion.throw");
	public static final SoundEvent WOOD_BREAK = sound("block.wood.break");

	private SoundEvents() {}

	private static SoundEvent sound(String path) {
		return SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("minecraft", path));
	}
}
