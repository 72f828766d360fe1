// Stand-in for Fabric API's entity use event: the first result other than pass wins.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;

public interface UseEntityCallback {
	Event<UseEntityCallback> EVENT = new Event<>(listeners -> (player, world, hand, entity, hit) -> {
		for (UseEntityCallback listener : listeners) {
			class_1269 result = listener.interact(player, world, hand, entity, hit);
			if (result != class_1269.field_5811) return result;
		}
		return class_1269.field_5811;
	});

	class_1269 interact(class_1657 player, class_1937 world, Object hand, class_1297 entity, Object hit);
}
