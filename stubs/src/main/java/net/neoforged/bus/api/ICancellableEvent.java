// Stand-in for NeoForge's ICancellableEvent: an event a listener can cancel; later listeners then skip it.
package net.neoforged.bus.api;

public interface ICancellableEvent {
	default boolean isCanceled() {
		return ((Event) this).canceled;
	}
}
