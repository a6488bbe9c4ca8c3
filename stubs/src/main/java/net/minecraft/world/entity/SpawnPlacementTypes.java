// Stand-in for Minecraft's SpawnPlacementTypes: on the ground (a free cell over a solid one) or anywhere.
package net.minecraft.world.entity;

public interface SpawnPlacementTypes {
	SpawnPlacementType ON_GROUND = (level, pos, type) -> level.getBlockState(pos).getCollisionShape(level, pos).isEmpty()
			&& !level.getBlockState(pos.below()).getCollisionShape(level, pos.below()).isEmpty();
}
