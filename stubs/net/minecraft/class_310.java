// Stand-in for the Minecraft 1.16 game client (class_310), not the game: it holds the world, player and
// open screen, and plays the host's part, passing ticks, keys, clicks and drawing to screens and events.
package net.minecraft;

import java.nio.file.Path;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.loader.api.FabricLoader;

public class class_310 {
	private static class_310 instance;
	public class_1657 field_1724;
	public class_1937 field_1687;
	public class_437 field_1755;
	public final class_315 field_1690 = new class_315();
	public final class_327 field_1772 = new class_327();
	private final class_1041 window = new class_1041();
	private final class_918 items = new class_918();
	private Object connection;
	private class_1132 server;
	private class_642 entry;

	public static class_310 method_1551() { return instance; }

	/** Starts a new game on a game folder: no listener, key binding or world is left from before. */
	public static class_310 start(Path gameDir) {
		Event.clearAll();
		class_304.clearAll();
		FabricLoader.getInstance().setGameDir(gameDir);
		return instance = new class_310();
	}

	public Object method_1562() { return connection; }
	public class_1132 method_1576() { return server; }
	public class_642 method_1558() { return entry; }
	public class_1041 method_22683() { return window; }
	public class_918 method_1480() { return items; }

	public void joinServer(String address, String name, String dimension) {
		entry = new class_642(name, address);
		server = null;
		enter(dimension);
	}

	public void openSave(Path folder, String dimension) {
		server = new class_1132(folder);
		entry = null;
		enter(dimension);
	}

	private void enter(String dimension) {
		connection = new Object();
		field_1687 = new class_1937(dimension, true);
		field_1724 = new class_1657(field_1687, "Player", 0, 64, 0);
	}

	public void leave() {
		method_1507(null);
		field_1687 = null;
		field_1724 = null;
		connection = null;
	}

	public class_1269 useEntity(class_1297 entity) {
		// Passes null for the hand and the hit result, which the game fills in.
		return UseEntityCallback.EVENT.invoker().interact(field_1724, field_1687, null, entity, null);
	}

	/**
	 * Unlike the game, this stub does not call the old screen's removal hook, and a null screen
	 * does not bring up a title screen. It fires only the after-init screen event, not the
	 * before-init one.
	 */
	public void method_1507(class_437 screen) {
		field_1755 = screen;
		if (screen == null) return;
		screen.method_25423(this, window.method_4486(), window.method_4502());
		ScreenEvents.AFTER_INIT.invoker().afterInit(this, screen, window.method_4486(), window.method_4502());
	}

	public void tick() {
		if (field_1755 != null) field_1755.method_25393();
		// Fires only the end-of-tick event; the game also fires the start-of-tick one.
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
	}

	public void pressKey(int key) {
		class_437 screen = field_1755;
		if (screen == null) {
			class_304.press(key);
			return;
		}
		screen.method_25404(key, 0, 0);
		ScreenKeyboardEvents.afterKeyPress(screen).invoker().afterKeyPress(screen, key, 0, 0);
	}

	public void type(String text) {
		for (char c : text.toCharArray()) if (field_1755 != null) field_1755.method_25400(c, 0);
	}

	public void click(double x, double y) {
		if (field_1755 != null) field_1755.method_25402(x, y, 0);
	}

	public void render(int mouseX, int mouseY) {
		class_4587 pose = new class_4587();
		HudRenderCallback.EVENT.invoker().onHudRender(pose, 0);
		if (field_1755 != null) field_1755.method_25394(pose, mouseX, mouseY, 0);
	}

	public void stop() {
		ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(this);
	}
}
