/*
 * Links each class_492 screen to the merchant entity the player last used and turns the screen's
 * offers into Ledger.Villager observations passed to LedgerController.observe. interaction records
 * a pending candidate. When a new screen appears, tick binds the candidate only if it is recent,
 * unambiguous and still valid. While the screen stays open, offers are captured at first sight,
 * whenever their fingerprint changes, and periodically; on close they are captured once more and
 * flushed. Item stacks become Ledger.Item values with sorted enchantment text and key-sorted JSON
 * tags, so equal items compare equal.
 */
package dev.lorvenex.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import dev.lorvenex.core.Ledger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_1890;
import net.minecraft.class_1914;
import net.minecraft.class_1916;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;
import net.minecraft.class_310;
import net.minecraft.class_3988;
import net.minecraft.class_492;

public final class TradeObserver {
	/**
	 * An entity the player used, with the wall-clock time of the use in milliseconds.
	 */
	private record Candidate(class_1297 entity, long time) {}
	/**
	 * pending is the last merchant use not yet claimed by a screen; ambiguous means a different
	 * merchant was used within 3000 ms of it.
	 */
	private Candidate pending;
	private boolean ambiguous;
	private class_492 active;
	/**
	 * bound is the candidate accepted for active, or null when the screen's owner is unknown.
	 */
	private Candidate bound;
	/**
	 * Random id given to each unbound screen, so each one becomes its own record.
	 */
	private String unknownId;
	/**
	 * ticks counts unchanged ticks for the periodic refresh; fingerprint is the offer hash at the
	 * last capture.
	 */
	private int ticks, fingerprint;
	private boolean captured;

	public void interaction(class_1297 entity, long now) {
		// Using any other entity replaces the earlier merchant use, so it is discarded.
		if (!(entity instanceof class_3988)) {
			pending = null;
			ambiguous = false;
			return;
		}
		// Two different merchants clicked in quick succession make the opened screen's owner uncertain
		if (pending != null && now - pending.time() < 3000 && !pending.entity().method_5667().equals(entity.method_5667())) ambiguous = true;
		pending = new Candidate(entity, now);
	}

	public void reset() { pending = null; active = null; bound = null; ambiguous = false; ticks = 0; captured = false; }

	public void tick(class_310 client, LedgerController controller, long now) {
		if (client.field_1755 instanceof class_492 screen) {
			if (screen != active) {
				active = screen;
				ticks = 0;
				captured = false;
				// Only bind the screen to an entity when the recent interaction is unambiguous and still valid
				bound = ambiguous || pending == null || now - pending.time() > 3000 || pending.entity().field_5988 || client.field_1687 == null || pending.entity().field_6002 != client.field_1687 ? null : pending;
				// The candidate is consumed by the first screen, so a later screen cannot reuse
				// it.
				pending = null;
				ambiguous = false;
				unknownId = "encounter:" + UUID.randomUUID();
			}
			if (client.field_1687 == null) return;
			class_1916 offers = screen.method_17577().method_17438();
			if (offers.isEmpty()) return;
			// Fingerprint of the current offers, used to detect changes
			int current = 1;
			for (class_1914 offer : offers) current = 31 * current + Objects.hash(offer.method_19272().method_7947(), offer.method_19272().method_7969(), offer.method_8247().method_7947(), offer.method_8247().method_7969(), offer.method_8250().method_7947(), offer.method_8250().method_7969(), offer.method_19272().method_7909(), offer.method_8247().method_7909(), offer.method_8250().method_7909(), offer.method_8249(), offer.method_8248(), offer.method_8255());
			// Short-circuiting means ticks only advances on unchanged ticks: a new screen
			// captures, the next tick captures again at ticks 0, and then every 20th unchanged
			// tick does.
			if (!captured || current != fingerprint || ticks++ % 20 == 0) {
				capture(client, controller, now);
				fingerprint = current;
				captured = true;
			}
		} else {
			// The last state of a closed screen is captured and saved right away, then all
			// tracking is cleared.
			if (active != null) {
				capture(client, controller, now);
				controller.flush();
				reset();
			}
			// A pending use expires after 3000 ms or when a screen of another kind opens, since
			// that screen was not the merchant's.
			if (pending != null && (now - pending.time() > 3000 || client.field_1755 != null)) {
				pending = null;
				ambiguous = false;
			}
		}
	}

	/**
	 * The bound entity is checked again on every capture, because it can become invalid while the
	 * screen is open. The record then falls back to unknownId, the screen title marked "(identity
	 * unknown)", profession "unknown" and no location.
	 */
	private void capture(class_310 client, LedgerController controller, long now) {
		if (active == null || client.field_1687 == null) return;
		class_1916 offers = active.method_17577().method_17438();
		if (offers.isEmpty()) return;
		ArrayList<Ledger.Trade> trades = new ArrayList<>();
		// The second stack is recorded as null when its method_7960 is true.
		for (class_1914 offer : offers) trades.add(Ledger.Trade.observed(item(offer.method_19272(), client), offer.method_8247().method_7960() ? null : item(offer.method_8247(), client), item(offer.method_8250(), client), offer.method_8249(), offer.method_8248(), offer.method_8255(), now));
		class_1297 entity = bound == null ? null : bound.entity();
		if (entity != null && (entity.field_5988 || entity.field_6002 != client.field_1687)) entity = null;
		String id = entity == null ? unknownId : entity.method_5667().toString();
		String name = entity == null ? active.method_25440().getString() + " (identity unknown)" : entity.method_5477().getString();
		// class_1646 entities take their profession id from the registry; any other bound merchant
		// is recorded as "minecraft:wandering_trader".
		String profession = entity instanceof class_1646 v ? class_2378.field_17167.method_10221(v.method_7231().method_16924()).toString() : entity == null ? "unknown" : "minecraft:wandering_trader";
		class_2338 pos = entity == null ? null : entity.method_24515();
		Ledger.Location location = pos == null ? null : new Ledger.Location(client.field_1687.method_27983().method_29177().toString(), pos.method_10263(), pos.method_10264(), pos.method_10260());
		controller.observe(new Ledger.Villager(id, entity != null, name, profession, location, now, "", "", "", Set.of(), trades));
	}

	private static Ledger.Item item(class_1799 stack, class_310 client) {
		ArrayList<String> details = new ArrayList<>();
		class_1890.method_8222(stack).forEach((enchantment, level) -> details.add(enchantment.method_8179(level).getString()));
		// Sorting makes the text independent of the enchantment map's iteration order.
		Collections.sort(details);
		// Stacks without a tag get an empty object, so every item still carries a tag string.
		JsonElement tag = stack.method_7969() == null ? new JsonObject() : nbt(stack.method_7969());
		return new Ledger.Item(class_2378.field_11142.method_10221(stack.method_7909()).toString(), stack.method_7964().getString(), stack.method_7947(), canonical(tag).toString(), String.join(", ", details));
	}

	private static JsonElement nbt(class_2520 value) {
		// Compounds become objects and lists become arrays, recursively.
		if (value instanceof class_2487 compound) {
			JsonObject json = new JsonObject();
			for (String key : compound.method_10541()) json.add(key, nbt(compound.method_10580(key)));
			return json;
		}
		if (value instanceof class_2499 list) {
			JsonArray json = new JsonArray();
			for (int i = 0; i < list.size(); i++) json.add(nbt(list.method_10534(i)));
			return json;
		}
		// Any other tag becomes a JSON string of its toString().
		return new JsonPrimitive(value.toString());
	}

	// Sorts object keys recursively so equal tags serialize identically
	private static JsonElement canonical(JsonElement value) {
		if (value.isJsonObject()) {
			JsonObject sorted = new JsonObject();
			value.getAsJsonObject().entrySet().stream().map(Map.Entry::getKey).sorted().forEach(k -> sorted.add(k, canonical(value.getAsJsonObject().get(k))));
			return sorted;
		}
		// Array order is kept; only each element is made canonical.
		if (value.isJsonArray()) {
			JsonArray array = new JsonArray();
			value.getAsJsonArray().forEach(v -> array.add(canonical(v)));
			return array;
		}
		return value;
	}
}
