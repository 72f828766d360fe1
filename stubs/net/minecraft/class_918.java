// Stand-in for Minecraft 1.16's item renderer (class_918): an item has no text, its count does.
package net.minecraft;

public class class_918 {
	public void method_4023(class_1799 stack, int x, int y) {}
	public void method_4025(class_327 font, class_1799 stack, int x, int y) {
		if (stack.method_7947() != 1) System.out.println(stack.method_7947());
	}
}
