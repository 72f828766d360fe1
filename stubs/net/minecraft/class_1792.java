// Stand-in for a Minecraft 1.16 item (class_1792): its display name; its id is in the items registry.
package net.minecraft;

public class class_1792 {
	final String name;

	public class_1792(String name) { this.name = name; }
}
