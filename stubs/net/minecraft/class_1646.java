// Stand-in for a Minecraft 1.16 villager (class_1646): a merchant with a profession.
package net.minecraft;

public class class_1646 extends class_3988 {
	private final class_3850 data;

	public class_1646(class_1937 world, String name, class_3852 profession, double x, double y, double z) {
		super(world, name, x, y, z);
		data = new class_3850(profession);
	}

	public class_3850 method_7231() { return data; }
}
