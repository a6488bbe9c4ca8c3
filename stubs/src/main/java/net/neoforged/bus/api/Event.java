// Stand-in for NeoForge's Event: the base of everything posted on a bus (Forge's events too).
package net.neoforged.bus.api;

public abstract class Event {
	/** Set through ICancellableEvent. */
	boolean canceled;
}
