// Stand-in for Minecraft's DamageSources: builds damage sources from the level's damage type registry.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
	private final Registry<DamageType> damageTypes;

	public DamageSources(RegistryAccess registries) {
		this.damageTypes = registries.registryOrThrow(Registries.DAMAGE_TYPE);
	}

	private DamageSource source(ResourceKey<DamageType> key) {
		return new DamageSource(damageTypes.getHolderOrThrow(key));
	}

	private DamageSource source(ResourceKey<DamageType> key, Entity direct, Entity causing) {
		return new DamageSource(damageTypes.getHolderOrThrow(key), direct, causing);
	}

	/**
	 * A new source on every call here, while Minecraft builds its on-fire, drowning, generic and
	 * out-of-world sources once and reuses them.
	 */
	public DamageSource onFire() {
		return source(DamageTypes.ON_FIRE);
	}

	public DamageSource drown() {
		return source(DamageTypes.DROWN);
	}

	public DamageSource generic() {
		return source(DamageTypes.GENERIC);
	}

	public DamageSource fellOutOfWorld() {
		return source(DamageTypes.FELL_OUT_OF_WORLD);
	}

	public DamageSource playerAttack(Player player) {
		return source(DamageTypes.PLAYER_ATTACK, player, player);
	}

	public DamageSource thrown(Entity projectile, Entity thrower) {
		return source(DamageTypes.THROWN, projectile, thrower);
	}

	public DamageSource indirectMagic(Entity direct, Entity causing) {
		return source(DamageTypes.INDIRECT_MAGIC, direct, causing);
	}
}
