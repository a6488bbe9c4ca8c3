// Stand-in for Minecraft's Camera: sits at the client player's eyes.
package net.minecraft.client;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class Camera {
	public Vec3 getPosition() {
		Player player = Minecraft.getInstance().player;
		return player == null ? Vec3.ZERO : player.getEyePosition();
	}
}
