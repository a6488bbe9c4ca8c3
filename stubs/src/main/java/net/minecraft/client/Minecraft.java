// Stand-in for Minecraft's client (Minecraft): the client level, the player, particles and the camera of the integrated game.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();

	/** Set by the host: the client's level and the player the camera follows. */
	public ClientLevel level;
	public Player player;
	public final ParticleEngine particleEngine = new ParticleEngine();
	public final GameRenderer gameRenderer = new GameRenderer();

	private Minecraft() {}

	public static Minecraft getInstance() {
		return INSTANCE;
	}
}
