// Stand-in for Minecraft 1.16's interaction result (class_1269).
package net.minecraft;

public enum class_1269 {
	field_5811
}
