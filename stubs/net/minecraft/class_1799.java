// Stand-in for a Minecraft 1.16 item stack (class_1799): item, count, tag and enchantments.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1799 {
	private final class_1792 item;
	private final int count;
	private final class_2487 tag;
	final Map<class_1887, Integer> enchantments = new LinkedHashMap<>();

	public class_1799(class_1792 item, int count, class_2487 tag) {
		this.item = item;
		this.count = count;
		this.tag = tag;
	}

	public class_1799 enchant(class_1887 enchantment, int level) {
		enchantments.put(enchantment, level);
		return this;
	}

	public int method_7947() { return count; }
	public class_2487 method_7969() { return tag; }
	public class_1792 method_7909() { return item; }
	public boolean method_7960() { return item == null || count <= 0; }
	public class_2561 method_7964() { return new class_2585(item == null ? "Air" : item.name); }
}
