// Stand-in for a Minecraft 1.16 compound tag (class_2487).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 extends class_2520 {
	private final Map<String, class_2520> entries = new LinkedHashMap<>();

	public class_2487() { super("{}"); }

	/**
	 * Returns this compound for chaining; the game's put returns the tag it replaced.
	 */
	public class_2487 put(String key, class_2520 value) {
		entries.put(key, value);
		return this;
	}

	public Set<String> method_10541() { return entries.keySet(); }
	public class_2520 method_10580(String key) { return entries.get(key); }

	@Override
	public String toString() { return entries.toString(); }
}
