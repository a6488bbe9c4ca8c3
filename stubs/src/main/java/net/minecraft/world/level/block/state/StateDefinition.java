// Stand-in for Minecraft's StateDefinition: a block's properties and its interned states.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition<O, S> {
	final Block owner;
	final List<Property<?>> properties;
	private final Map<List<Comparable<?>>, BlockState> states = new HashMap<>();

	private StateDefinition(Block owner, List<Property<?>> properties) {
		this.owner = owner;
		// Keeps properties in the order they were added; Minecraft sorts them by name.
		this.properties = List.copyOf(properties);
	}

	public List<Property<?>> getProperties() {
		return properties;
	}

	public Property<?> getProperty(String name) {
		for (Property<?> p : properties)
			if (p.getName().equals(name))
				return p;
		return null;
	}

	/** The state with every property at its first value. */
	@SuppressWarnings("unchecked")
	public S any() {
		Comparable<?>[] values = new Comparable<?>[properties.size()];
		for (int i = 0; i < values.length; i++)
			values[i] = properties.get(i).getPossibleValues().get(0);
		return (S) state(values);
	}

	BlockState state(Comparable<?>[] values) {
		return states.computeIfAbsent(Arrays.asList(values.clone()), k -> new BlockState(this, k.toArray(new Comparable<?>[0])));
	}

	public static class Builder<O, S> {
		private final O owner;
		private final List<Property<?>> properties = new ArrayList<>();

		public Builder(O owner) {
			this.owner = owner;
		}

		public Builder<O, S> add(Property<?>... props) {
			for (Property<?> p : props) {
				// Only repeated names are caught; Minecraft also rejects malformed names and
				// properties with one or no values.
				if (properties.stream().anyMatch(q -> q.getName().equals(p.getName())))
					throw new IllegalArgumentException("Duplicate property " + p.getName() + " on " + owner);
				properties.add(p);
			}
			return this;
		}

		public StateDefinition<O, S> create() {
			return new StateDefinition<>((Block) owner, properties);
		}
	}
}
