// Stand-in for Minecraft 1.16's registry key (class_5321): the id it names.
package net.minecraft;

public class class_5321 {
	private final class_2960 id;

	class_5321(class_2960 id) { this.id = id; }

	public class_2960 method_29177() { return id; }
}
