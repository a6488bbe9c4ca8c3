// Stand-in for Minecraft's ServerPlayer: the server's player, made by the host with a name; its game mode.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
	public final MinecraftServer server;
	private GameType gameMode = GameType.SURVIVAL;

	/** Host-only constructor (the game's takes a profile and client settings). */
	public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
		super(level, name);
		this.server = server;
	}

	public ServerLevel serverLevel() {
		return (ServerLevel) level();
	}

	/** Switches the game mode and the abilities that go with it; false if it was already that mode. */
	public boolean setGameMode(GameType mode) {
		if (mode == gameMode)
			return false;
		gameMode = mode;
		// Only these two abilities change here, whereas the game also updates flight and building.
		getAbilities().instabuild = mode == GameType.CREATIVE;
		getAbilities().invulnerable = mode == GameType.CREATIVE || mode == GameType.SPECTATOR;
		return true;
	}

	@Override
	public boolean isCreative() {
		return gameMode == GameType.CREATIVE;
	}

	@Override
	public boolean isSpectator() {
		return gameMode == GameType.SPECTATOR;
	}
}
