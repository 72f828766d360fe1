/*
 * Fabric client entry point that joins game events to a LedgerController rooted in the config
 * directory and to a TradeObserver. Entity use records a candidate merchant. Each end of client
 * tick builds a world key from the integrated server's save path or the server entry plus the
 * profile, connects the controller, lets the observer capture offers, and runs the timed save. A
 * key binding opens DirectoryScreen, also from inside class_492 screens, after flushing so the
 * directory shows saved data. The HUD shows an error line and the current waypoint panel.
 */
package dev.lorvenex.client;

import dev.lorvenex.client.legacy.LegacyGraphics;
import dev.lorvenex.client.ui.DirectoryScreen;
import dev.lorvenex.core.Ledger;

import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1269;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_492;
import net.minecraft.class_5218;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class LorveNexClient implements ClientModInitializer {
	private static final Logger LOG = LogManager.getLogger("LorveNex");
	private LedgerController controller;
	private final TradeObserver observer = new TradeObserver();
	/**
	 * Compared by reference with client.method_1562() to notice a new network connection.
	 */
	private Object connection;
	/**
	 * observationError limits logging to the first failure until a tick succeeds and also drives
	 * the HUD warning; openDirectory carries a request from the screen key handler to the end of
	 * the tick.
	 */
	private boolean observationError, openDirectory;

	public static class_2960 id(String path) { return new class_2960("lorvenex", path); }

	@Override
	public void onInitializeClient() {
		controller = new LedgerController(FabricLoader.getInstance().getConfigDir().resolve("lorvenex"));
		String category = "key.category.lorvenex";
		// Registers the open key with default key code 86 in the mod's own category.
		class_304 open = KeyBindingHelper.registerKeyBinding(new class_304("key.lorvenex.open", class_3675.class_307.field_1668, 86, category));
		UseEntityCallback.EVENT.register((player, world, hand, entity, hit) -> {
			// Only uses on the client-side world by the local player with no screen open are
			// recorded, so the observer links them to the screen that opens next.
			if (world.field_9236 && player == class_310.method_1551().field_1724 && class_310.method_1551().field_1755 == null)
				observer.interaction(entity, System.currentTimeMillis());
			return class_1269.field_5811;
		});
		ScreenEvents.AFTER_INIT.register((client, screen, w, h) -> {
			// The tick loop below only opens the directory when no screen is shown, so each
			// class_492 screen gets its own key listener.
			if (!(screen instanceof class_492)) return;
			ScreenKeyboardEvents.afterKeyPress(screen).register((s, key, scan, modifiers) -> {
				// Records the open screen's offers and saves them before closing the screen, so
				// the directory shows the latest state. The directory opens at the end of the tick,
				// after the key's typed character has gone, so it does not land in the search box.
				if (open.method_1417(key, scan)) {
					observer.tick(client, controller, System.currentTimeMillis());
					controller.flush();
					client.field_1724.method_7346();
					openDirectory = true;
				}
			});
		});
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			long now = System.currentTimeMillis();
			if (openDirectory && client.field_1755 == null) client.method_1507(new DirectoryScreen(controller));
			// The request is cleared every tick, whether or not the directory could open.
			openDirectory = false;
			// Without a world or player, disconnect saves and drops the ledger, and observer state
			// is cleared so nothing carries into the next session.
			if (client.field_1687 == null || client.field_1724 == null) {
				controller.disconnect();
				observer.reset();
				connection = null;
				return;
			} else try {
				// A new network connection means any pending interaction belongs to the old session
				if (connection != client.method_1562()) {
					observer.reset();
					connection = client.method_1562();
				}
				String source, name;
				if (client.method_1576() != null) {
					// toRealPath gives the same key when one save is reached through different
					// paths; its IOException is caught below.
					Path path = client.method_1576().method_27050(class_5218.field_24188).toRealPath();
					source = Ledger.localKey(path.toString(), controller.profile());
					name = path.getFileName().toString();
				} else if (client.method_1558() != null) {
					source = Ledger.serverKey(client.method_1558().field_3761, controller.profile());
					name = client.method_1558().field_3752;
				} else {
					// With neither an integrated server nor a server entry there is no key to
					// build, so recording stops.
					controller.disconnect();
					observer.reset();
					return;
				}
				controller.connect(source, name);
				observer.tick(client, controller, now);
				// Reached only after a full successful observation, which re-enables logging of
				// the next failure.
				observationError = false;
				controller.tick(now);
			} catch (Exception e) {
				if (!observationError) LOG.error("LorveNex observation failed; no inferred record was saved", e);
				observationError = true;
			}
			// Drains every queued press; after the first opens the directory, field_1755 is no
			// longer null, so further presses are consumed without opening another.
			while (open.method_1436()) if (client.field_1755 == null) {
				controller.flush();
				client.method_1507(new DirectoryScreen(controller));
			}
		});
		// Saves pending observations before the client shuts down.
		ClientLifecycleEvents.CLIENT_STOPPING.register(client -> controller.flush());
		HudRenderCallback.EVENT.register((pose, delta) -> hud(new LegacyGraphics(pose), delta));
	}

	private void hud(LegacyGraphics graphics, float delta) {
		class_310 client = class_310.method_1551();
		Ledger.Villager destination = controller.waypoint();
		// Nothing is drawn without a player and world, when field_1690.field_1842 is set, or while
		// a screen is open.
		if (client.field_1724 == null || client.field_1687 == null || client.field_1690.field_1842 || client.field_1755 != null) return;
		if (controller.error() != null || observationError) graphics.drawString(client.field_1772, "LorveNex: recording unavailable; V for details", 8, 8, 0xffffacac);
		if (destination == null) return;
		Ledger.Location location = destination.location();
		// In another dimension only that dimension's id is shown instead of a distance.
		boolean sameDimension = client.field_1687.method_27983().method_29177().toString().equals(location.dimension());
		String distance = "In " + location.dimension();
		if (sameDimension) {
			// The +0.5 aims at the block centre horizontally. Example: location x 10, z 0, y equal
			// to the player's, player at x 13.5, z -4.5 gives dx -3, dz 4, so "5 blocks".
			double dx = location.x() + 0.5 - client.field_1724.method_23317(), dz = location.z() + 0.5 - client.field_1724.method_23321(), dy = location.y() - client.field_1724.method_23318();
			distance = Math.round(Math.sqrt(dx * dx + dy * dy + dz * dz)) + " blocks";
		}
		// Shift the panel down when the error line is shown above it
		int y = controller.error() == null && !observationError ? 8 : 22;
		// The panel is at most 300 pixels wide and keeps an 8-pixel margin on each side.
		int width = Math.min(300, graphics.guiWidth() - 16);
		// 37 pixels tall, fitting three text lines spaced 12 pixels apart.
		graphics.fill(6, y - 2, 10 + width, y + 35, 0xd9232923);
		graphics.drawString(client.field_1772, client.field_1772.method_27523("Last seen: " + destination.displayName(), width), 8, y, 0xffffffff);
		graphics.drawString(client.field_1772, client.field_1772.method_27523(location.x() + ", " + location.y() + ", " + location.z() + " | " + distance, width), 8, y + 12, 0xffd7eacb);
		graphics.drawString(client.field_1772, "Saved location, villager may have moved | V", 8, y + 24, 0xffffd58b);
	}
}
