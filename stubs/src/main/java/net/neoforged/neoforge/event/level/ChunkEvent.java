// Stand-in for NeoForge's ChunkEvent: Load is posted on the game bus when a chunk loads.
package net.neoforged.neoforge.event.level;

import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.bus.api.Event;

public abstract class ChunkEvent extends Event {
	private final ChunkAccess chunk;
	private final LevelAccessor level;

	protected ChunkEvent(ChunkAccess chunk) {
		this.chunk = chunk;
		this.level = chunk instanceof LevelChunk c ? c.getLevel() : null;
	}

	public ChunkAccess getChunk() {
		return chunk;
	}

	public LevelAccessor getLevel() {
		return level;
	}

	public static class Load extends ChunkEvent {
		/**
		 * NeoForge's Load exposes this through isNewChunk(); this stub stores it but offers no
		 * getter.
		 */
		private final boolean newChunk;

		public Load(ChunkAccess chunk, boolean newChunk) {
			super(chunk);
			this.newChunk = newChunk;
		}
	}
}
