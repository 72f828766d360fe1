// Stand-in for a Minecraft 1.16 key binding (class_304): counts the presses of its key.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
	private static final List<class_304> ALL = new ArrayList<>();
	private final int code;
	private int presses;

	public class_304(String key, class_3675.class_307 type, int code, String category) {
		this.code = code;
		ALL.add(this);
	}

	public boolean method_1417(int key, int scancode) { return key == code; }

	/** Takes one queued press. */
	public boolean method_1436() {
		if (presses == 0) return false;
		presses--;
		return true;
	}

	static void press(int key) {
		for (class_304 binding : ALL) if (binding.code == key) binding.presses++;
	}

	static void clearAll() { ALL.clear(); }
}
