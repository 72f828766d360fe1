// Stand-in for Minecraft 1.16's input types (class_3675): keyboard keys only.
package net.minecraft;

public class class_3675 {
	public enum class_307 {
		field_1668
	}
}
