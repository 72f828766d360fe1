// Stand-in for Minecraft 1.16's enchantment helper (class_1890): reads a stack's enchantments from its tag.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1890 {
	public static Map<class_1887, Integer> method_8222(class_1799 stack) {
		Map<class_1887, Integer> enchantments = new LinkedHashMap<>();
		if (stack.method_7969() != null && stack.method_7969().method_10580("Enchantments") instanceof class_2499 list) {
			for (int i = 0; i < list.size(); i++) {
				class_2487 entry = (class_2487) list.method_10534(i);
				enchantments.put(new class_1887(entry.method_10580("id").toString()), Integer.parseInt(entry.method_10580("lvl").toString()));
			}
		}
		return enchantments;
	}
}
