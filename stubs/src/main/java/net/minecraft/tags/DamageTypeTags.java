// Stand-in for Minecraft's DamageTypeTags: the damage type tags the project and the stand-in read.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
	public static final TagKey<DamageType> BYPASSES_INVULNERABILITY = tag("bypasses_invulnerability");
	public static final TagKey<DamageType> IS_DROWNING = tag("is_drowning");
	public static final TagKey<DamageType> IS_FIRE = tag("is_fire");

	private static TagKey<DamageType> tag(String name) {
		return TagKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name));
	}

	private DamageTypeTags() {
	}
}
