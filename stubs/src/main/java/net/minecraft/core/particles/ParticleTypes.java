// Stand-in for Minecraft's ParticleTypes: the vanilla particle types used, registered under minecraft ids.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
	public static final ParticleType<BlockParticleOption> BLOCK = register("block", new ParticleType<BlockParticleOption>(false) {});
	public static final SimpleParticleType CAMPFIRE_COSY_SMOKE = register("campfire_cosy_smoke", new SimpleParticleType(true));
	public static final SimpleParticleType FIREWORK = register("firework", new SimpleParticleType(false));
	public static final SimpleParticleType FLAME = register("flame", new SimpleParticleType(false));
	public static final SimpleParticleType SMALL_FLAME = register("small_flame", new SimpleParticleType(false));
	public static final SimpleParticleType SMOKE = register("smoke", new SimpleParticleType(false));
	public static final SimpleParticleType SOUL_FIRE_FLAME = register("soul_fire_flame", new SimpleParticleType(false));

	private ParticleTypes() {}

	private static <T extends ParticleType<?>> T register(String name, T type) {
		return Registry.register(BuiltInRegistries.PARTICLE_TYPE, ResourceLocation.fromNamespaceAndPath("minecraft", name), type);
	}
}
