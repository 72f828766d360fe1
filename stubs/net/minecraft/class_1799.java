// Stand-in for a Minecraft 1.16 item stack (class_1799): item, count and tag, which holds its enchantments.
package net.minecraft;

public class class_1799 {
	private final class_1792 item;
	private final int count;
	private class_2487 tag;

	public class_1799(class_1792 item, int count, class_2487 tag) {
		this.item = item;
		this.count = count;
		this.tag = tag;
	}

	/** Adds {id, lvl} to the tag's Enchantments list, as the game keeps it. */
	public class_1799 enchant(class_1887 enchantment, int level) {
		if (tag == null) tag = new class_2487();
		if (!(tag.method_10580("Enchantments") instanceof class_2499)) tag.put("Enchantments", new class_2499());
		class_2487 entry = new class_2487().put("id", new class_2520(enchantment.name)).put("lvl", new class_2520(Integer.toString(level)));
		((class_2499) tag.method_10580("Enchantments")).add(entry);
		return this;
	}

	public int method_7947() { return count; }
	public class_2487 method_7969() { return tag; }
	public class_1792 method_7909() { return item; }
	public boolean method_7960() { return item == null || count <= 0; }
	public class_2561 method_7964() { return new class_2585(item == null ? "Air" : item.name); }
}
