package net.belvilia.burntadditions.util;

import java.lang.reflect.Field;
import java.util.Optional;

import net.belvilia.burntadditions.config.BurntAdditionsConfig;

/**
 * A gate is the boolean config field of the same name, such as {@code fireDevilSpawning}. No gate,
 * or a name that is not a boolean field, is open.
 */
public final class GenerationGates {
	private GenerationGates() {
	}

	public static boolean open(Optional<String> gate) {
		return gate.isEmpty() || open(gate.get());
	}

	public static boolean open(String gate) {
		try {
			// getField finds only public fields, so a non-public field of that name leaves the
			// gate open.
			Field field = BurntAdditionsConfig.class.getField(gate);
			if (field.getType() != boolean.class)
				return true;
			// The value is read from the current config on every call.
			return field.getBoolean(BurntAdditionsConfig.get());
		} catch (NoSuchFieldException | IllegalAccessException e) {
			return true;
		}
	}
}
