// Stand-in for a Minecraft 1.16 tag (class_2520): a leaf tag gives its text by toString().
package net.minecraft;

public class class_2520 {
	private final String text;

	public class_2520(String text) { this.text = text; }

	@Override
	public String toString() { return text; }
}
