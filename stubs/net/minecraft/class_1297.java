// Stand-in for a Minecraft 1.16 entity (class_1297): identity, name, world and position.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
	private final UUID uuid = UUID.randomUUID();
	private final class_2561 name;
	public boolean field_5988;
	public class_1937 field_6002;
	public double x, y, z;

	public class_1297(class_1937 world, String name, double x, double y, double z) {
		field_6002 = world;
		this.name = new class_2585(name);
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public UUID method_5667() { return uuid; }
	/**
	 * Always the constructor's name here, whereas Minecraft gives a custom name if set, else the
	 * type's name.
	 */
	public class_2561 method_5477() { return name; }
	public class_2338 method_24515() { return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
	public double method_23317() { return x; }
	public double method_23318() { return y; }
	public double method_23321() { return z; }
}
