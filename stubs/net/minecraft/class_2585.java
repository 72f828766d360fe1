// Stand-in for Minecraft 1.16's literal text (class_2585).
package net.minecraft;

public class class_2585 implements class_5250 {
	private final String text;

	public class_2585(String text) { this.text = text; }

	@Override
	public String getString() { return text; }

	@Override
	public class_5250 method_27661() { return new class_2585(text); }
}
