// Stand-in for Fabric API's event: the listeners it holds, called in order through its invoker.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class Event<T> {
	private static final List<Event<?>> ALL = new ArrayList<>();
	private final List<T> listeners = new ArrayList<>();
	private final Function<List<T>, T> invoker;

	/** invoker makes one listener that calls all of the given ones. */
	public Event(Function<List<T>, T> invoker) {
		this.invoker = invoker;
		ALL.add(this);
	}

	public void register(T listener) { listeners.add(listener); }

	public T invoker() { return invoker.apply(List.copyOf(listeners)); }

	/** Forgets every listener, for a new game. */
	public static void clearAll() { ALL.forEach(event -> event.listeners.clear()); }
}
