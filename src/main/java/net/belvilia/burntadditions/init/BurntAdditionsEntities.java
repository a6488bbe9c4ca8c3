/*
 * Registers four entity types as the class initialises, each built and registered under the same
 * name. The three projectiles are MISC with small square boxes. The Fire Devil is a MONSTER and
 * fire immune.
 */
package net.belvilia.burntadditions.init;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.belvilia.burntadditions.BurntAdditions;
import net.belvilia.burntadditions.entity.FireDevilEntity;
import net.belvilia.burntadditions.entity.FlareProjectileEntity;
import net.belvilia.burntadditions.entity.LitMolotovProjectileEntity;
import net.belvilia.burntadditions.entity.SoulFireballEntity;

/**
 * Entity types, registered while the class initialises. The Fire Devil's attributes and spawn
 * rule are handed over by the mod class.
 */
public class BurntAdditionsEntities {
	/**
	 * Width and height are both 0.25 blocks, as for LIT_MOLOTOV below.
	 */
	public static final EntityType<FlareProjectileEntity> FLARE_PROJECTILE = register("flare_projectile",
			EntityType.Builder.<FlareProjectileEntity>of(FlareProjectileEntity::new, MobCategory.MISC).sized(0.25f, 0.25f));
	public static final EntityType<LitMolotovProjectileEntity> LIT_MOLOTOV = register("lit_molotov",
			EntityType.Builder.<LitMolotovProjectileEntity>of(LitMolotovProjectileEntity::new, MobCategory.MISC).sized(0.25f, 0.25f));
	/**
	 * 0.3125 is 5/16 of a block, slightly larger than the other two projectiles.
	 */
	public static final EntityType<SoulFireballEntity> SOUL_FIREBALL = register("soul_fireball",
			EntityType.Builder.<SoulFireballEntity>of(SoulFireballEntity::new, MobCategory.MISC).sized(0.3125f, 0.3125f));
	/**
	 * fireImmune also makes SoulFireDamageProcedure skip the Fire Devil, since that procedure
	 * returns early for fire-immune entities.
	 */
	public static final EntityType<FireDevilEntity> FIRE_DEVIL = register("fire_devil",
			EntityType.Builder.<FireDevilEntity>of(FireDevilEntity::new, MobCategory.MONSTER).sized(0.6f, 1.4f).fireImmune());

	private static <T extends Entity> EntityType<T> register(String name, EntityType.Builder<T> builder) {
		// The builder is built with the same name that forms the registry id's path.
		return Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("burnt_additions", name), builder.build(name));
	}

	/**
	 * Only logs; calling it loads the class, which registers every type above.
	 */
	public static void register() {
		// The types above are already registered by the time this runs.
		BurntAdditions.LOGGER.info("Registering Burnt Additions entities...");
	}
}
