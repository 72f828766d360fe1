// Stand-in for a Minecraft 1.16 widget (class_339): bounds, message, and a click on it while active.
package net.minecraft;

public class class_339 extends class_332 {
	public int field_22760, field_22761, field_22758, field_22759;
	public boolean field_22763 = true;
	private final class_2561 message;

	public class_339(int x, int y, int width, int height, class_2561 message) {
		field_22760 = x;
		field_22761 = y;
		field_22758 = width;
		field_22759 = height;
		this.message = message;
	}

	public class_2561 method_25369() { return message; }

	public void method_25359(class_4587 pose, int mouseX, int mouseY, float delta) { method_27535(pose, null, message, field_22760, field_22761, 0xffffffff); }

	protected class_5250 method_25360() { return message.method_27661(); }

	public boolean method_25402(double x, double y, int button) {
		// Ignores which mouse button was used; the game's widget answers only the left button,
		// only when visible, and plays a click sound.
		if (!field_22763 || x < field_22760 || y < field_22761 || x >= field_22760 + field_22758 || y >= field_22761 + field_22759) return false;
		method_25348(x, y);
		return true;
	}

	public void method_25348(double x, double y) {}
	public boolean method_25404(int key, int scancode, int modifiers) { return false; }
	public boolean method_25400(char c, int modifiers) { return false; }
}
