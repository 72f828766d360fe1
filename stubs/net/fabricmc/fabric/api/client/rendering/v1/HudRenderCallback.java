// Stand-in for Fabric API's HUD drawing event.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_4587;

public interface HudRenderCallback {
	Event<HudRenderCallback> EVENT = new Event<>(listeners -> (pose, delta) -> listeners.forEach(l -> l.onHudRender(pose, delta)));

	void onHudRender(class_4587 pose, float delta);
}
