// Stand-in for a Minecraft 1.16 merchant entity (class_3988): a wandering trader when not a villager.
package net.minecraft;

public class class_3988 extends class_1297 {
	public class_3988(class_1937 world, String name, double x, double y, double z) { super(world, name, x, y, z); }
}
