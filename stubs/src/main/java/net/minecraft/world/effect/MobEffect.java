// Stand-in for Minecraft's MobEffect: a status effect type (category, colour, per-tick hook).
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
	private final MobEffectCategory category;
	private final int color;

	protected MobEffect(MobEffectCategory category, int color) {
		this.category = category;
		this.color = color;
	}

	public MobEffectCategory getCategory() {
		return category;
	}

	/** Whether {@link #applyEffectTick} runs this tick; plain effects do nothing per tick. */
	public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
		return false;
	}

	/** Returns false to end the effect early. */
	public boolean applyEffectTick(LivingEntity entity, int amplifier) {
		return true;
	}
}
