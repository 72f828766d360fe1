// Stand-in for Minecraft 1.16's registries (class_2378): each maps its entries to their ids.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Map;

public class class_2378<T> {
	public static final class_2378<class_3852> field_17167 = new class_2378<>();
	public static final class_2378<class_1792> field_11142 = new class_2378<>();
	private final Map<T, class_2960> ids = new IdentityHashMap<>();

	/** Adds an entry under an id such as minecraft:emerald. */
	public T register(String id, T value) {
		String[] part = id.split(":", 2);
		ids.put(value, new class_2960(part[0], part[1]));
		return value;
	}

	public class_2960 method_10221(T value) { return ids.get(value); }
}
