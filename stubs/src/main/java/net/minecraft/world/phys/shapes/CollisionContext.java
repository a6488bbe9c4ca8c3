// Stand-in for Minecraft's CollisionContext: who is asking for a shape.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public interface CollisionContext {
	static CollisionContext empty() {
		return new CollisionContext() {
		};
	}

	/**
	 * Ignores the entity and gives the empty context, unlike Minecraft, which returns one that
	 * knows the entity.
	 */
	static CollisionContext of(Entity entity) {
		return empty();
	}
}
