package net.belvilia.burntadditions.init;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.belvilia.burntadditions.BurntAdditions;

/**
 * The effect is registered with registerForHolder, so callers get a Holder; the hex value passed
 * to the constructor is the effect's colour.
 */
public class BurntAdditionsEffects {
	/** Given to players breathing toxic smoke; the harm itself comes from ToxicSmokeManager. */
	public static final Holder<MobEffect> SMOKE_INHALATION = Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT,
			ResourceLocation.fromNamespaceAndPath("burnt_additions", "smoke_inhalation"),
			// MobEffect's constructor is protected, hence the empty subclass.
			new MobEffect(MobEffectCategory.HARMFUL, 0x4A4A3A) {});

	/**
	 * Only logs; calling it loads the class, which registers the effect.
	 */
	public static void register() {
		BurntAdditions.LOGGER.info("Registering Burnt Additions effects...");
	}
}
