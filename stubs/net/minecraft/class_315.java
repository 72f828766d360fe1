// Stand-in for Minecraft 1.16's game options (class_315): only whether the HUD is hidden.
package net.minecraft;

public class class_315 {
	public boolean field_1842;
}
