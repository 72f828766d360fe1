package dev.lorvenex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.lorvenex.client.ui.DirectoryScreen;
import dev.lorvenex.core.Ledger;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1914;
import net.minecraft.class_1937;
import net.minecraft.class_342;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LorveNexClientTest {
	@TempDir
	Path dir;

	@Test
	void recordsTheUsedVillagerAndSavesByAutosaveOnCloseOnStopAndOnLeaving() throws IOException {
		var game = new FabricGame(dir).join();
		var villager = game.villager("Librarian");
		var offers = FabricGame.offers(12);
		offers.add(new class_1914(new class_1799(FabricGame.EMERALD, 12, null), new class_1799(FabricGame.BOOK, 1, null), new class_1799(FabricGame.BOOK, 1, null).enchant(new class_1887("Unbreaking"), 1), 0, 12));
		game.trade(villager, offers);
		game.client.tick();
		var recorded = game.saved().villagers().get(0);
		assertEquals(villager.method_5667().toString(), recorded.id());
		assertEquals("Librarian | minecraft:librarian | minecraft:overworld 10, 64, 20", recorded.name() + " | " + recorded.profession() + " | " + recorded.location().display());
		assertEquals("24 Paper -> 1 Emerald", recorded.trades().get(0).display());
		assertEquals("12 Emerald + 1 Enchanted Book -> 1 Enchanted Book [Mending 1]", recorded.trades().get(1).display());
		// Books that differ only by their enchantment are different trades.
		assertNotEquals(recorded.trades().get(1).signature(), recorded.trades().get(2).signature());
		assertEquals(3, recorded.trades().get(0).uses());
		// Within 5000 ms of the autosave a change waits for the screen to close.
		offers.get(0).uses = 16;
		game.client.tick();
		assertEquals(3, game.saved().villagers().get(0).trades().get(0).uses());
		game.client.field_1724.method_7346();
		game.client.tick();
		assertTrue(game.saved().villagers().get(0).trades().get(0).soldOut());
		offers.get(1).uses = 5;
		game.trade(villager, offers);
		game.client.tick();
		game.client.stop();
		assertEquals(5, game.saved().villagers().get(0).trades().get(1).uses());
		offers.get(1).uses = 6;
		game.client.tick();
		game.client.leave();
		game.client.tick();
		assertEquals(6, game.saved().villagers().get(0).trades().get(1).uses());
	}

	@Test
	void twoMerchantsOrNoneGiveAnUnknownIdentityWithoutLocation() throws IOException {
		var game = new FabricGame(dir).join();
		game.client.useEntity(game.villager("Cleric"));
		game.record(game.villager("Librarian"), FabricGame.offers(12));
		game.record(null, FabricGame.offers(12));
		var villagers = game.saved().villagers();
		assertEquals(2, villagers.size());
		for (Ledger.Villager v : villagers) {
			assertTrue(v.id().startsWith("encounter:") && !v.reliableIdentity());
			assertNull(v.location());
			assertEquals("Librarian (identity unknown) | unknown", v.name() + " | " + v.profession());
		}
	}

	@Test
	void theLedgerKeyFoldsTheDefaultPortAndFollowsTheSaveFolder() throws IOException {
		var game = new FabricGame(dir);
		game.client.joinServer(" Play.Example.NET:25565", "Example", "minecraft:overworld");
		game.client.tick();
		game.record(game.villager("Librarian"), FabricGame.offers(12));
		assertTrue(Files.exists(game.file(FabricGame.SERVER, "default")));
		Path save = Files.createDirectories(dir.resolve("saves/World"));
		game.client.openSave(save, "minecraft:overworld");
		game.client.tick();
		game.record(game.villager("Librarian"), FabricGame.offers(12));
		assertTrue(Files.exists(dir.resolve("config/lorvenex/" + Ledger.localKey(save.toRealPath().toString(), "default") + ".json")));
	}

	@Test
	void vOpensTheDirectoryAndOnATradingScreenRecordsAndClosesIt() throws IOException {
		var game = new FabricGame(dir).join().directory();
		assertInstanceOf(DirectoryScreen.class, game.client.field_1755);
		game.client.method_1507(null);
		game.trade(game.villager("Librarian"), FabricGame.offers(12));
		game.client.pressKey('V');
		// The host hands the same keystroke's character to the open screen, then ticks.
		game.client.type("v");
		game.client.tick();
		assertInstanceOf(DirectoryScreen.class, game.client.field_1755);
		assertEquals("", ((class_342) game.widget("Search items, enchantments, villagers")).method_1882());
		assertEquals(2, game.saved().villagers().get(0).trades().size());
	}

	@Test
	void hudShowsTheWaypointWithItsDistanceOrDimensionUntilCleared() {
		var game = new FabricGame(dir).join();
		game.record(game.villager("Librarian"), FabricGame.offers(12)).directory();
		game.click("24 Paper -> 1 Emerald");
		game.click("Navigate to last seen");
		game.client.method_1507(null);
		String hud = game.draw(0, 0);
		assertTrue(hud.contains("Last seen: Librarian\n10, 64, 20 | 23 blocks\n"), hud);
		game.client.field_1687 = new class_1937("minecraft:the_nether", true);
		assertTrue(game.draw(0, 0).contains("10, 64, 20 | In minecraft:overworld"));
		game.directory().click("Clear waypoint");
		game.client.method_1507(null);
		assertEquals("", game.draw(0, 0));
	}

	@Test
	void profileSwitchStoresTheNameAndLoadsThatProfilesLedger() throws IOException {
		var game = new FabricGame(dir).join();
		game.record(game.villager("Librarian"), FabricGame.offers(12)).directory().click("Profile");
		for (int i = 0; i < "default".length(); i++) game.client.pressKey(259);
		game.client.type("  ");
		game.click("Switch profile");
		assertTrue(game.draw(0, 0).contains("Profile must be 1-64 characters"));
		game.type("Profile name (1-64 characters)", "Season 2");
		game.click("Switch profile");
		assertEquals("Season 2", Files.readString(dir.resolve("config/lorvenex/profile.txt")));
		game.client.tick();
		assertTrue(game.draw(0, 0).contains("0 cached trades | Page 1 | Season 2"));
		game.client.method_1507(null);
		game.record(game.villager("Cleric"), FabricGame.offers(12));
		assertTrue(Files.exists(game.file(FabricGame.SERVER, "Season 2")));
		assertEquals(1, game.saved().villagers().size());
	}

	@Test
	void anInvalidSavedProfileBlocksRecordingUntilOneIsChosen() throws IOException {
		Files.createDirectories(dir.resolve("config/lorvenex"));
		Files.writeString(dir.resolve("config/lorvenex/profile.txt"), " ");
		var game = new FabricGame(dir).join().record(null, FabricGame.offers(12));
		assertFalse(Files.exists(game.file(FabricGame.SERVER, "default")));
		assertTrue(game.draw(0, 0).contains("LorveNex: recording unavailable; V for details"));
		assertTrue(game.directory().draw(0, 0).contains("Choose a profile to recover: Invalid saved profile"));
		game.click("Profile");
		game.click("Switch profile");
		game.client.method_1507(null);
		game.record(null, FabricGame.offers(12));
		assertEquals(1, game.saved().villagers().size());
	}

	@Test
	void anUnreadableLedgerIsHeldReadOnlyAndEditsShowWhy() throws IOException {
		var game = new FabricGame(dir);
		Path file = game.file(FabricGame.SERVER, "default");
		String text = "{\"schema\":2,\"villagers\":[],\"targets\":[]}";
		Files.createDirectories(file.getParent());
		Files.writeString(file, text);
		game.join().record(game.villager("Librarian"), FabricGame.offers(12));
		game.client.stop();
		assertEquals(text, Files.readString(file));
		assertTrue(game.draw(0, 0).contains("LorveNex: recording unavailable"));
		game.directory().click("Targets");
		game.type("New target, e.g. Mending for 20 emeralds", "Mending");
		game.click("Add");
		String shown = game.draw(0, 0);
		assertTrue(shown.contains("Cannot read ledger: Invalid ledger record"), shown);
		assertFalse(shown.contains("[To do] Mending"));
	}
}
