/*
 * Creates and registers the mod's particle types in the built-in particle registry under the
 * burnt_additions namespace. Registration happens as the static fields initialize, in the order
 * they are declared, with the per-color flare smoke map built last. Calling the public no-argument
 * register method only logs, but that call loads the class and so runs every registration. Other
 * code reads the registered types from these constants or from the color map.
 */
package net.belvilia.burntadditions.init;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.DyeColor;
import net.belvilia.burntadditions.BurntAdditions;

public class BurntAdditionsParticles {

    /**
     * Each initializer calls the private register helper, so each type is registered and stored
     * once, in declaration order, when the class first loads.
     */
    public static final SimpleParticleType SOUL_PARTICLE = register("soul_particle", new SimpleParticleType(false));
    public static final SimpleParticleType SOUL_FLAMES = register("soul_flames", new SimpleParticleType(false));
    public static final SimpleParticleType SOUL_SMOKE = register("soul_smoke", new SimpleParticleType(false));
    public static final SimpleParticleType SOUL_EMBERS = register("soul_embers", new SimpleParticleType(false));
    public static final SimpleParticleType SOUL_EMBERS_SMALL = register("soul_embers_small", new SimpleParticleType(false));

    public static final SimpleParticleType TAR_BUBBLES = register("tar_bubbles", new SimpleParticleType(false));
    public static final SimpleParticleType TAR_FLAMES = register("tar_flames", new SimpleParticleType(false));
    public static final SimpleParticleType SULPHUR_TRAIL = register("sulphur_trail", new SimpleParticleType(false));
    public static final SimpleParticleType TOXIC_SMOKE = register("toxic_smoke", new SimpleParticleType(false));
    public static final SimpleParticleType GEYSER_STEAM = register("geyser_steam", new SimpleParticleType(false));
    public static final SimpleParticleType GEYSER_STEAM_JET = register("geyser_steam_jet", new SimpleParticleType(false));
    public static final SimpleParticleType VOLCANIC_ASH = register("volcanic_ash", new SimpleParticleType(false));
    public static final SimpleParticleType VOLCANIC_EMBER = register("volcanic_ember", new SimpleParticleType(false));
    public static final SimpleParticleType PYROCLAST_SMOKE = register("pyroclast_smoke", new SimpleParticleType(false));

    // Colored smoke; one type per dye color, registered in DyeColor order.
    public static final Map<DyeColor, SimpleParticleType> FLARE_SMOKE = flareSmoke();

    /**
     * Iterates DyeColor.values() and builds each id from the color's getName(), for example
     * "flare_smoke_" plus "red" gives flare_smoke_red. The EnumMap keys follow the enum's ordinal
     * order, and the unmodifiable wrapper stops callers from adding or replacing entries.
     */
    private static Map<DyeColor, SimpleParticleType> flareSmoke() {
        EnumMap<DyeColor, SimpleParticleType> m = new EnumMap<>(DyeColor.class);
        for (DyeColor c : DyeColor.values()) {
            m.put(c, register("flare_smoke_" + c.getName(), new SimpleParticleType(false)));
        }
        return Collections.unmodifiableMap(m);
    }

    /**
     * Returns the same instance it registered, so each field holds the object the registry now
     * owns.
     */
    private static SimpleParticleType register(String name, SimpleParticleType type) {
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, ResourceLocation.fromNamespaceAndPath("burnt_additions", name), type);
    }

    /**
     * Has no registration of its own; invoking it forces class initialization, which performs the
     * registrations in the static initializers above.
     */
    public static void register() {
        BurntAdditions.LOGGER.info("Registering Burnt Additions particles...");
    }
}
