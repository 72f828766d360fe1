// Stand-in for Minecraft 1.16's villager data (class_3850): the profession.
package net.minecraft;

public class class_3850 {
	private final class_3852 profession;

	class_3850(class_3852 profession) { this.profession = profession; }

	public class_3852 method_16924() { return profession; }
}
