// Stand-in for Minecraft's AttributeSupplier: the attributes an entity type has, with their base values.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;

/**
 * Keeps a plain base value per attribute, copied at build; the game's supplier holds an attribute
 * instance for each.
 */
public class AttributeSupplier {
	private final Map<Holder<Attribute>, Double> baseValues;

	private AttributeSupplier(Map<Holder<Attribute>, Double> baseValues) {
		this.baseValues = Map.copyOf(baseValues);
	}

	public static Builder builder() {
		return new Builder();
	}

	public boolean hasAttribute(Holder<Attribute> attribute) {
		return baseValues.containsKey(attribute);
	}

	public double getBaseValue(Holder<Attribute> attribute) {
		Double v = baseValues.get(attribute);
		if (v == null)
			throw new IllegalArgumentException("Can't find attribute " + attribute.value());
		return v;
	}

	public static class Builder {
		private final Map<Holder<Attribute>, Double> baseValues = new HashMap<>();

		public Builder add(Holder<Attribute> attribute) {
			return add(attribute, attribute.value().getDefaultValue());
		}

		public Builder add(Holder<Attribute> attribute, double baseValue) {
			baseValues.put(attribute, baseValue);
			return this;
		}

		public AttributeSupplier build() {
			return new AttributeSupplier(baseValues);
		}
	}
}
