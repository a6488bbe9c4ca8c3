// Stand-in for NeoForge's EventBus: a plain list of listeners; `new EventBus()` makes a bus.
package net.neoforged.bus;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.bus.api.IEventBus;

public class EventBus implements IEventBus {
	/** type is null for a listener whose event type is only known to its lambda; rejected caches event classes it refused. */
	private record Listener(Class<?> type, Consumer<Object> consumer, Set<Class<?>> rejected) {}

	private final List<Listener> listeners = new CopyOnWriteArrayList<>();

	@Override
	@SuppressWarnings("unchecked")
	public <T extends Event> void addListener(Consumer<T> listener) {
		listeners.add(new Listener(null, (Consumer<Object>) (Consumer<?>) listener, ConcurrentHashMap.newKeySet()));
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener) {
		listeners.add(new Listener(eventType, (Consumer<Object>) (Consumer<?>) listener, Set.of()));
	}

	@Override
	public <T extends Event> T post(T event) {
		// Listeners run in the order added, with no priorities, and a cancel stops every later
		// one; NeoForge still calls listeners registered to receive canceled events.
		for (Listener l : listeners) {
			if (event instanceof ICancellableEvent c && c.isCanceled())
				break;
			if (l.type() != null) {
				if (l.type().isInstance(event))
					l.consumer().accept(event);
				continue;
			}
			if (l.rejected().contains(event.getClass()))
				continue;
			try {
				deliver(l.consumer(), event);
			} catch (ClassCastException e) {
				if (!refusedByBridge(e, event))
					throw e;
				l.rejected().add(event.getClass());
			}
		}
		return event;
	}

	private static void deliver(Consumer<Object> consumer, Object event) {
		consumer.accept(event);
	}

	/**
	 * The cast in a lambda's synthetic accept failed: the listener takes another event type. The lambda class is
	 * hidden, so its frame is usually left out of the trace and the top frame is deliver itself.
	 */
	private static boolean refusedByBridge(ClassCastException e, Object event) {
		StackTraceElement[] trace = e.getStackTrace();
		if (trace.length == 0 || e.getMessage() == null || !e.getMessage().startsWith("class " + event.getClass().getName() + " cannot be cast"))
			return false;
		StackTraceElement top = trace[0];
		return top.getClassName().contains("$$Lambda")
				|| (top.getClassName().equals(EventBus.class.getName()) && top.getMethodName().equals("deliver"));
	}
}
