// Stand-in for a Minecraft 1.16 world (class_1937): its dimension and whether it is the client's.
package net.minecraft;

public class class_1937 {
	public final boolean field_9236;
	private final class_5321 key;

	public class_1937(String dimension, boolean client) {
		String[] id = dimension.split(":", 2);
		key = new class_5321(new class_2960(id[0], id[1]));
		field_9236 = client;
	}

	public class_5321 method_27983() { return key; }
}
