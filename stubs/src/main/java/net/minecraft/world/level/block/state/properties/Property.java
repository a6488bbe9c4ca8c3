// Stand-in for Minecraft's block-state Property: a name and its possible values.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;

public abstract class Property<T extends Comparable<T>> {
	private final String name;
	private final Class<T> clazz;

	protected Property(String name, Class<T> clazz) {
		this.name = name;
		this.clazz = clazz;
	}

	public String getName() {
		return name;
	}

	public Class<T> getValueClass() {
		return clazz;
	}

	public abstract List<T> getPossibleValues();

	public abstract String getName(T value);

	public boolean isValid(Object value) {
		return clazz.isInstance(value) && getPossibleValues().contains(value);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Property<?> p && p.name.equals(name) && p.clazz == clazz && p.getPossibleValues().equals(getPossibleValues());
	}

	@Override
	public int hashCode() {
		return name.hashCode() * 31 + clazz.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}
}
