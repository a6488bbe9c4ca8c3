// Stand-in for Minecraft's MinecraftServer: the levels, the players and the tick count of the integrated server.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
	private final List<ServerLevel> levels = new ArrayList<>();
	private final PlayerList playerList = new PlayerList();
	private final RegistryAccess registryAccess;
	private int tickCount;

	public MinecraftServer(RegistryAccess registryAccess) {
		this.registryAccess = registryAccess;
	}

	public RegistryAccess registryAccess() {
		return registryAccess;
	}

	public void addLevel(ServerLevel level) {
		levels.add(level);
	}

	public ServerLevel overworld() {
		// The first level added, whatever its dimension, whereas the game looks up the overworld
		// key.
		return levels.get(0);
	}

	public PlayerList getPlayerList() {
		return playerList;
	}

	public int getTickCount() {
		return tickCount;
	}

	/** Advances the tick counter and ticks every level. */
	public void tickChildren() {
		tickCount++;
		for (ServerLevel level : levels)
			level.tick();
	}
}
