// Stand-in for Minecraft's Attributes: the vanilla attributes the project and the stand-in read.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public class Attributes {
	public static final Holder<Attribute> MAX_HEALTH = register("generic.max_health", 20.0, 1.0, 1024.0);
	public static final Holder<Attribute> FOLLOW_RANGE = register("generic.follow_range", 32.0, 0.0, 2048.0);
	public static final Holder<Attribute> KNOCKBACK_RESISTANCE = register("generic.knockback_resistance", 0.0, 0.0, 1.0);
	public static final Holder<Attribute> MOVEMENT_SPEED = register("generic.movement_speed", 0.7, 0.0, 1024.0);
	public static final Holder<Attribute> ATTACK_DAMAGE = register("generic.attack_damage", 2.0, 0.0, 2048.0);

	/** The stand-in keeps no attribute registry: the holders are direct. */
	private static Holder<Attribute> register(String id, double defaultValue, double min, double max) {
		return Holder.direct(new RangedAttribute("attribute.name." + id, defaultValue, min, max));
	}
}
