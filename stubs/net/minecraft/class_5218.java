// Stand-in for Minecraft 1.16's save folder part (class_5218): the save's root.
package net.minecraft;

public class class_5218 {
	public static final class_5218 field_24188 = new class_5218(".");
	final String path;

	private class_5218(String path) { this.path = path; }
}
