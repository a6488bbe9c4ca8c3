// Stand-in for Minecraft's BuiltInRegistries: one map per registry; blocks and items default to air.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.material.Fluid;

public final class BuiltInRegistries {
	@SuppressWarnings({"rawtypes", "unchecked"})
	public static final Registry<Registry<?>> REGISTRY = new Registry(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("root")), null);
	public static final Registry<Block> BLOCK = create(Registries.BLOCK, "air");
	public static final Registry<Item> ITEM = create(Registries.ITEM, "air");
	public static final Registry<Fluid> FLUID = create(Registries.FLUID, "empty");
	/**
	 * Not defaulted here, so an unknown id gives null, whereas the game's entity type registry
	 * falls back to pig.
	 */
	public static final Registry<EntityType<?>> ENTITY_TYPE = create(Registries.ENTITY_TYPE, null);
	public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = create(Registries.BLOCK_ENTITY_TYPE, null);
	public static final Registry<ParticleType<?>> PARTICLE_TYPE = create(Registries.PARTICLE_TYPE, null);
	public static final Registry<MobEffect> MOB_EFFECT = create(Registries.MOB_EFFECT, null);
	public static final Registry<Feature<?>> FEATURE = create(Registries.FEATURE, null);

	private static <T> Registry<T> create(ResourceKey<Registry<T>> key, String defaultId) {
		Registry<T> r = new Registry<>(key, defaultId == null ? null : ResourceLocation.withDefaultNamespace(defaultId));
		Registry.register(REGISTRY, key.location(), r);
		return r;
	}

	private BuiltInRegistries() {
	}
}
