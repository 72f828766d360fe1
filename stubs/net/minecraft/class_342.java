// Stand-in for a Minecraft 1.16 text field (class_342): typed text, Backspace (259), a listener and a suggestion.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
	private String text = "", suggestion;
	private int maximum = 32;
	private Consumer<String> listener;

	public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) { super(x, y, width, height, message); }

	public String method_1882() { return text; }

	public void method_1852(String value) {
		text = value.length() > maximum ? value.substring(0, maximum) : value;
		if (listener != null) listener.accept(text);
	}

	/**
	 * Unlike the game, text already longer than the new maximum is not cut.
	 */
	public void method_1880(int maximum) { this.maximum = maximum; }
	public void method_1863(Consumer<String> listener) { this.listener = listener; }
	public void method_1887(String suggestion) { this.suggestion = suggestion; }

	@Override
	public void method_25359(class_4587 pose, int mouseX, int mouseY, float delta) {
		String shown = text.isEmpty() && suggestion != null ? suggestion : text;
		if (!shown.isEmpty()) method_25303(pose, null, shown, field_22760, field_22761, 0xffffffff);
	}

	@Override
	public boolean method_25404(int key, int scancode, int modifiers) {
		if (key != 259 || text.isEmpty()) return false;
		method_1852(text.substring(0, text.length() - 1));
		return true;
	}

	@Override
	public boolean method_25400(char c, int modifiers) {
		// Takes any character with no focus, editable or valid-character check, unlike the game's
		// field.
		if (text.length() < maximum) method_1852(text + c);
		return true;
	}
}
