// Stand-in for NeoForge's RegisterSpawnPlacementsEvent: puts spawn rules into SpawnPlacements, combined per Operation.
package net.neoforged.neoforge.event.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.Event;

public class RegisterSpawnPlacementsEvent extends Event {
	/** The rules registered through this event so far, so OR and AND can combine with an earlier one. */
	private static final Map<EntityType<?>, SpawnPlacements.SpawnPredicate<?>> REGISTERED = new HashMap<>();

	@SuppressWarnings("unchecked")
	public <T extends Entity> void register(EntityType<T> entityType, SpawnPlacementType placementType, Heightmap.Types heightmap,
			SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
		SpawnPlacements.SpawnPredicate<T> old = (SpawnPlacements.SpawnPredicate<T>) REGISTERED.get(entityType);
		SpawnPlacements.SpawnPredicate<T> rule = predicate;
		if (old != null && operation == Operation.OR)
			rule = (t, l, r, p, rnd) -> old.test(t, l, r, p, rnd) || predicate.test(t, l, r, p, rnd);
		else if (old != null && operation == Operation.AND)
			rule = (t, l, r, p, rnd) -> old.test(t, l, r, p, rnd) && predicate.test(t, l, r, p, rnd);
		REGISTERED.put(entityType, rule);
		SpawnPlacements.register(entityType, placementType, heightmap, rule);
	}

	public enum Operation {
		OR,
		AND,
		REPLACE
	}
}
