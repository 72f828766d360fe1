// Stand-in for a Minecraft 1.16 list tag (class_2499).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2499 extends class_2520 {
	private final List<class_2520> entries = new ArrayList<>();

	public class_2499() { super("[]"); }

	/**
	 * Takes tags of any type; the game's list tag rejects one whose type differs from its
	 * elements'.
	 */
	public class_2499 add(class_2520 value) {
		entries.add(value);
		return this;
	}

	public int size() { return entries.size(); }
	public class_2520 method_10534(int index) { return entries.get(index); }

	@Override
	public String toString() { return entries.toString(); }
}
