// Stand-in for Fabric API's screen keyboard events: one event per screen.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_437;

public final class ScreenKeyboardEvents {
	/**
	 * Kept for the screen's life; Fabric API clears them on re-init.
	 */
	private static final Map<class_437, Event<AfterKeyPress>> AFTER_KEY_PRESS = new WeakHashMap<>();

	public static Event<AfterKeyPress> afterKeyPress(class_437 screen) {
		return AFTER_KEY_PRESS.computeIfAbsent(screen, s -> new Event<>(listeners -> (target, key, scancode, modifiers) -> listeners.forEach(l -> l.afterKeyPress(target, key, scancode, modifiers))));
	}

	public interface AfterKeyPress {
		void afterKeyPress(class_437 screen, int key, int scancode, int modifiers);
	}
}
