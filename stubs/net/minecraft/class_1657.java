// Stand-in for the Minecraft 1.16 player (class_1657).
package net.minecraft;

public class class_1657 extends class_1297 {
	public class_1657(class_1937 world, String name, double x, double y, double z) { super(world, name, x, y, z); }

	/** Closes the open trading screen. */
	public void method_7346() { class_310.method_1551().method_1507(null); }
}
