// Stand-in for Minecraft's SpawnPlacementType: the kind of place a natural spawn needs (spawning itself is not modelled).
package net.minecraft.world.entity;

public interface SpawnPlacementType {
}
