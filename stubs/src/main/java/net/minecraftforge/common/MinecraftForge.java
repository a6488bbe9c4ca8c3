// Stand-in for Forge's MinecraftForge: its EVENT_BUS is the one game bus, NeoForge.EVENT_BUS.
package net.minecraftforge.common;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;

public final class MinecraftForge {
	public static final IEventBus EVENT_BUS = NeoForge.EVENT_BUS;

	private MinecraftForge() {}
}
