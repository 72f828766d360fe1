// Stand-in for Fabric API's screen events: after a screen is initialised.
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
import net.minecraft.class_437;

public final class ScreenEvents {
	public static final Event<AfterInit> AFTER_INIT = new Event<>(listeners -> (client, screen, width, height) -> listeners.forEach(l -> l.afterInit(client, screen, width, height)));

	public interface AfterInit {
		void afterInit(class_310 client, class_437 screen, int width, int height);
	}
}
