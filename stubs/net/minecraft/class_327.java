// Stand-in for Minecraft 1.16's font (class_327): every character is 6 pixels wide.
package net.minecraft;

public class class_327 {
	public int method_1727(String text) { return text.length() * 6; }

	/** The longest prefix that fits the width. */
	public String method_27523(String text, int width) { return text.substring(0, Math.max(0, Math.min(text.length(), width / 6))); }
}
