// Stand-in for a Minecraft 1.16 enchantment (class_1887): its name with a level.
package net.minecraft;

public class class_1887 {
	final String name;

	public class_1887(String name) { this.name = name; }

	public class_2561 method_8179(int level) { return new class_2585(name + " " + level); }
}
