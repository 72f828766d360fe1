// Stand-in for a Minecraft 1.16 screen (class_437): lays out its widgets, draws them, and passes clicks
// and keys to them; Escape (256) closes it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 extends class_332 {
	public final class_2561 field_22785;
	public class_310 field_22787;
	public class_327 field_22793;
	public int field_22789, field_22790;
	public final List<class_339> field_22791 = new ArrayList<>();
	public final List<class_339> field_22786 = new ArrayList<>();
	private class_339 focused;

	protected class_437(class_2561 title) { field_22785 = title; }

	public class_2561 method_25440() { return field_22785; }

	public void method_25423(class_310 client, int width, int height) {
		field_22787 = client;
		field_22793 = client.field_1772;
		field_22789 = width;
		field_22790 = height;
		field_22791.clear();
		field_22786.clear();
		focused = null;
		method_25426();
	}

	protected void method_25426() {}

	protected <T extends class_339> T method_25411(T widget) {
		field_22791.add(widget);
		field_22786.add(widget);
		return widget;
	}

	public void method_20085(class_339 widget) { focused = widget; }

	public void method_25394(class_4587 pose, int mouseX, int mouseY, float delta) {
		for (class_339 widget : new ArrayList<>(field_22791)) widget.method_25359(pose, mouseX, mouseY, delta);
	}

	public void method_25393() {}
	public void method_25419() { field_22787.method_1507(null); }
	public boolean method_25421() { return true; }
	/**
	 * Prints the tooltip text instead of drawing it.
	 */
	public void method_25424(class_4587 pose, class_2561 text, int x, int y) { System.out.println(text.getString()); }

	public boolean method_25402(double x, double y, int button) {
		for (class_339 widget : new ArrayList<>(field_22786)) if (widget.method_25402(x, y, button)) {
			if (field_22786.contains(widget)) focused = widget;
			return true;
		}
		return false;
	}

	public boolean method_25404(int key, int scancode, int modifiers) {
		// Escape always closes here, while the game first checks the screen's close-on-Escape
		// setting and also moves focus on Tab.
		if (key != 256) return focused != null && focused.method_25404(key, scancode, modifiers);
		method_25419();
		return true;
	}

	public boolean method_25400(char c, int modifiers) { return focused != null && focused.method_25400(c, modifiers); }
}
