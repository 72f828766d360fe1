package dev.lorvenex.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.lorvenex.Stdout;
import dev.lorvenex.core.Ledger;
import dev.lorvenex.storage.LedgerStore;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1646;
import net.minecraft.class_1728;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1914;
import net.minecraft.class_1916;
import net.minecraft.class_2378;
import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_3852;
import net.minecraft.class_492;

/** Plays the Fabric host for one test: a fresh client with LorveNex started on a game folder. */
final class FabricGame {
	static final String SERVER = "play.example.net";
	static final class_1792 EMERALD = class_2378.field_11142.register("minecraft:emerald", new class_1792("Emerald"));
	static final class_1792 PAPER = class_2378.field_11142.register("minecraft:paper", new class_1792("Paper"));
	static final class_1792 BOOK = class_2378.field_11142.register("minecraft:enchanted_book", new class_1792("Enchanted Book"));
	static final class_3852 LIBRARIAN = class_2378.field_17167.register("minecraft:librarian", new class_3852());
	final Path dir;
	final class_310 client;

	FabricGame(Path dir) {
		this.dir = dir;
		client = class_310.start(dir);
		new LorveNexClient().onInitializeClient();
	}

	FabricGame join() {
		client.joinServer(SERVER, "Example", "minecraft:overworld");
		client.tick();
		return this;
	}

	class_1646 villager(String name) { return new class_1646(client.field_1687, name, LIBRARIAN, 10, 64, 20); }

	/** Paper for an emerald (3 of 16 uses), and emeralds and a book for a Mending book. */
	static class_1916 offers(int price) {
		class_1916 offers = new class_1916();
		offers.add(new class_1914(new class_1799(PAPER, 24, null), new class_1799(null, 0, null), new class_1799(EMERALD, 1, null), 3, 16));
		offers.add(new class_1914(new class_1799(EMERALD, price, null), new class_1799(BOOK, 1, null), new class_1799(BOOK, 1, null).enchant(new class_1887("Mending"), 1), 0, 12));
		return offers;
	}

	/** Uses the villager (none when null), then opens a trading screen with these offers. */
	void trade(class_1646 villager, class_1916 offers) {
		if (villager != null) client.useEntity(villager);
		client.method_1507(new class_492(new class_1728(offers), new class_2585("Librarian")));
	}

	/** Trades with the villager, ticks, closes the screen and ticks. */
	FabricGame record(class_1646 villager, class_1916 offers) {
		trade(villager, offers);
		client.tick();
		client.field_1724.method_7346();
		client.tick();
		return this;
	}

	/** V with no screen open. */
	FabricGame directory() {
		client.pressKey('V');
		client.tick();
		return this;
	}

	class_339 widget(String label) {
		return client.field_1755.field_22786.stream().filter(w -> w.method_25369().getString().equals(label)).findFirst()
				.orElseThrow(() -> new AssertionError("No widget " + label + " on " + client.field_1755.method_25440().getString()));
	}

	/** The labels of the directory's row buttons, in order. */
	List<String> rows() {
		return client.field_1755.field_22786.stream().map(w -> w.method_25369().getString()).filter(label -> label.contains(" -> ")).toList();
	}

	void click(String label) {
		class_339 widget = widget(label);
		assertTrue(widget.field_22763, label + " is disabled");
		client.click(widget.field_22760 + 1, widget.field_22761 + 1);
	}

	void type(String field, String text) {
		click(field);
		client.type(text);
	}

	String draw(int mouseX, int mouseY) { return Stdout.of(() -> client.render(mouseX, mouseY)); }

	Path file(String address, String profile) { return dir.resolve("config/lorvenex/" + Ledger.serverKey(address, profile) + ".json"); }

	Ledger saved() throws IOException { return new LedgerStore(file(SERVER, "default")).load(); }
}
