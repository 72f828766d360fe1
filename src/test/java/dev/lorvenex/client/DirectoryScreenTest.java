package dev.lorvenex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.lorvenex.core.Ledger;
import dev.lorvenex.storage.LedgerStore;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DirectoryScreenTest {
	private static final String CLERIC_BOOK = "4 Emerald + 1 Enchanted Book -> 1 Enchanted Book [Mending 1]";
	@TempDir
	Path dir;

	/** Six rows: each villager offers paper for an emerald and a Mending book at its price. */
	private FabricGame threeVillagers() {
		var game = new FabricGame(dir).join();
		game.record(game.villager("Librarian"), FabricGame.offers(12));
		game.record(game.villager("Cleric"), FabricGame.offers(4));
		return game.record(game.villager("Mason"), FabricGame.offers(30)).directory();
	}

	@Test
	void searchWordsAndTheMaxEmeraldFilterNarrowTheRows() {
		var game = threeVillagers();
		game.type("Search items, enchantments, villagers", "mending cleric");
		assertEquals(List.of(CLERIC_BOOK), game.rows());
		for (int i = 0; i < "mending cleric".length(); i++) game.client.pressKey(259);
		game.type("Max emeralds (blank = any)", "1O");
		assertTrue(game.draw(0, 0).contains("Max emeralds: use 0-2147483647, or clear it."));
		assertEquals(List.of(), game.rows());
		assertFalse(game.widget("Export CSV").field_22763);
		game.client.pressKey(259);
		game.client.type("2");
		assertEquals(List.of(CLERIC_BOOK, "12 Emerald + 1 Enchanted Book -> 1 Enchanted Book [Mending 1]"), game.rows());
		assertTrue(game.widget("Export CSV").field_22763);
	}

	@Test
	void saveTogglesAFavoriteThatFavoritesOnlyAndTheSortsUse() throws IOException {
		var game = threeVillagers();
		game.click("Sort: favorites");
		assertEquals(CLERIC_BOOK, game.rows().get(0));
		game.click("Save");
		game.widget("Unsave");
		var cleric = game.saved().villagers().get(1);
		assertEquals(Set.of(cleric.trades().get(1).signature()), cleric.favorites());
		game.click("Sort: cheapest");
		game.click("Sort: newest");
		assertEquals(CLERIC_BOOK, game.rows().get(0));
		game.click("Favorites only: OFF");
		assertEquals(List.of(CLERIC_BOOK), game.rows());
		game.click("Unsave");
		assertEquals(Set.of(), game.saved().villagers().get(1).favorites());
	}

	@Test
	void previousAndNextPageThroughTheRows() {
		var game = threeVillagers();
		assertEquals(4, game.rows().size());
		assertFalse(game.widget("Previous").field_22763);
		game.click("Next");
		assertEquals(2, game.rows().size());
		assertTrue(game.draw(0, 0).contains("6 cached trades | Page 2 | default"));
		assertFalse(game.widget("Next").field_22763);
		game.click("Previous");
		assertEquals(4, game.rows().size());
	}

	@Test
	void exportWritesTheShownRowsAndItsTooltipGivesThePath() throws IOException {
		var game = threeVillagers();
		game.type("Search items, enchantments, villagers", "cleric");
		game.click("Export CSV");
		Path csv;
		try (var files = Files.list(dir.resolve("config/lorvenex/exports"))) {
			csv = files.filter(f -> f.getFileName().toString().matches("trades-.*\\.csv")).findFirst().orElseThrow();
		}
		List<String> lines = Files.readAllLines(csv);
		assertEquals(3, lines.size());
		assertTrue(lines.get(1).contains("\"Cleric\"") && lines.get(2).contains("\"Mending 1\",\"4\""), lines.get(2));
		var export = game.widget("Export CSV");
		String shown = game.draw(export.field_22760 + 1, export.field_22761 + 1);
		assertTrue(shown.contains(csv.toAbsolutePath().toString()) && shown.contains("CSV saved in config/lorvenex/exports"), shown);
	}

	@Test
	void villagerRecordShowsTheObservationEditsNotesAndNavigates() throws IOException {
		long old = System.currentTimeMillis() - 2 * Ledger.STALE_MILLIS;
		var paper = new Ledger.Item("minecraft:paper", "Paper", 20, "{}", "");
		var emerald = new Ledger.Item("minecraft:emerald", "Emerald", 1, "{}", "");
		var stale = new Ledger.Villager("encounter:old", false, "Trader (identity unknown)", "unknown", null, old, "", "", "", Set.of(),
				List.of(Ledger.Trade.observed(paper, null, emerald, 16, 16, true, old)));
		var game = new FabricGame(dir);
		new LedgerStore(game.file(FabricGame.SERVER, "default")).save(new Ledger(Ledger.SCHEMA, List.of(stale), List.of()));
		game.join().record(game.villager("Librarian"), FabricGame.offers(12)).directory();
		game.click("20 Paper -> 1 Emerald");
		String shown = game.draw(0, 0);
		assertTrue(shown.contains("Identity unknown; observations may be separate records\nLast seen: Unknown location\nVillager observed 2d ago (STALE: 24h+)"), shown);
		assertTrue(shown.contains("At observation: 16/16 uses; unavailable"));
		assertFalse(game.widget("Navigate to last seen").field_22763);
		game.click("Back");
		game.click("24 Paper -> 1 Emerald");
		shown = game.draw(0, 0);
		assertTrue(shown.contains("Librarian | minecraft:librarian\nIdentity recorded\nLast seen: minecraft:overworld 10, 64, 20\nVillager observed 0m ago"), shown);
		assertTrue(shown.contains("At observation: 3/16 uses; available"));
		game.click("Edit label / notes");
		game.type("Label", "North librarian");
		game.type("Village", "Northfield");
		game.type("Notes", "cheap paper");
		game.click("Save changes");
		var saved = game.saved().villagers().get(1);
		assertEquals("North librarian | Northfield | cheap paper", saved.label() + " | " + saved.village() + " | " + saved.notes());
		game.click("24 Paper -> 1 Emerald");
		game.click("Navigate to last seen");
		assertTrue(game.draw(0, 0).contains("Waypoint set to last-seen location."));
	}

	@Test
	void targetsAddToggleRemoveAndPage() throws IOException {
		var game = new FabricGame(dir).join().directory();
		game.click("Targets");
		game.click("Add");
		assertTrue(game.draw(0, 0).contains("Enter a target"));
		for (int i = 1; i <= 12; i++) {
			game.type("New target, e.g. Mending for 20 emeralds", "Target " + i);
			game.click("Add");
		}
		assertFalse(game.draw(0, 0).contains("Target 12"));
		game.click("Next");
		game.click("[To do] Target 12");
		assertTrue(game.saved().targets().get(11).done());
		game.click("Remove");
		assertEquals(11, game.saved().targets().size());
		assertTrue(game.draw(0, 0).contains("[To do] Target 11"));
		assertFalse(game.widget("Next").field_22763);
	}
}
