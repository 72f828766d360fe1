/*
 * Tests for LorveNexMod driven through ForgeGame, which ticks a game, opens screens, presses keys
 * and clicks. Each test reads the mod's live ledger, or reloads the saved one through
 * ForgeGame.saved, to check recording, when saves happen, and which scope a world gets. The ledger
 * screen tests click fixed coordinates: the search field at (20, 40), the max-price field at (530,
 * 40), and rows starting at y 130, one every 35 pixels. Key code 14 is used as backspace.
 */
package dev.lorvenex.legacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.init.Items;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.village.MerchantRecipeList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.input.Keyboard;

class LorveNexModTest {
    /**
     * Expected description of the Mending offer: count, name and bracketed id for each input
     * joined by "+", then "->" and the output with its lore appended.
     */
    private static final String BOOK_ROW = "12x Emerald [minecraft:emerald] + 1x Enchanted Book [minecraft:enchanted_book] -> 1x Enchanted Book [minecraft:enchanted_book] Mending I";
    @TempDir
    Path dir;

    @Test
    void recordsTheUsedVillagerEveryFiveTicksAndSavesOnCloseAndUnload() throws IOException {
        ForgeGame game = new ForgeGame(dir).join();
        MerchantRecipeList offers = ForgeGame.offers(12);
        // Third offer: 5 emeralds plus 3 emeralds for paper. Its expected emerald cost is 5 + 3 =
        // 8, while the paper-for-emerald offer gets -1 because emeralds are only its output.
        offers.add(new MerchantRecipe(ForgeGame.stack(Items.field_151166_bC, 5), ForgeGame.stack(Items.field_151166_bC, 3), ForgeGame.stack(ForgeGame.PAPER, 1), 0, 9));
        var villager = game.villager("Librarian", offers);
        game.trade(villager, true);
        game.mc.tick();
        LedgerData.Merchant m = game.mod.ledger.data.merchants.get(0);
        // A villager used before its screen opened gets a known location, and its id ends with the
        // entity id.
        assertTrue(m.id.endsWith(":" + villager.func_145782_y()) && m.location);
        assertEquals("Librarian|villager profession 1|0 10,64,20", m.name + "|" + m.profession + "|" + m.dimension + " " + m.x + "," + m.y + "," + m.z);
        assertEquals(BOOK_ROW, m.trades.get(1).description);
        assertEquals(List.of(-1, 12, 8), m.trades.stream().map(t -> t.emeralds).toList());
        offers.get(0).uses = 16;
        // Four more ticks still show 3 uses, so the recording made on the first tick is not yet
        // refreshed.
        for (int i = 0; i < 4; i++) game.mc.tick();
        assertEquals(3, game.mod.ledger.data.merchants.get(0).trades.get(0).uses);
        game.mc.tick();
        // On the fifth tick the record updates: uses reach the 16-use limit and the trade is
        // disabled.
        assertTrue(game.mod.ledger.data.merchants.get(0).trades.get(0).disabled);
        // Nothing is written to disk while the screen stays open.
        assertEquals(List.of(), game.saved().data.merchants);
        game.mc.field_71439_g.func_71053_j();
        game.mc.tick();
        assertEquals(16, game.saved().data.merchants.get(0).trades.get(0).uses);
        offers.get(1).uses = 7;
        game.trade(villager, false);
        game.mc.tick();
        // The screen opened without a use becomes a second merchant, and it is saved when the game
        // is left.
        game.mc.leave();
        assertEquals(7, game.saved().data.merchants.get(1).trades.get(1).uses);
    }

    @Test
    void twoVillagersOrNoneGiveAPerScreenUnknownRecord() throws IOException {
        ForgeGame game = new ForgeGame(dir).join();
        // The Cleric is used without opening a screen, so two villagers have been used before the
        // Librarian's screen. The next screen opens with no use at all. Both screens give an
        // unknown record of their own.
        game.mc.interact(game.villager("Cleric", ForgeGame.offers(4)));
        game.record(game.villager("Librarian", ForgeGame.offers(12)), true);
        game.record(game.villager("Librarian", ForgeGame.offers(12)), false);
        List<LedgerData.Merchant> merchants = game.saved().data.merchants;
        assertEquals(2, merchants.size());
        for (LedgerData.Merchant m : merchants) assertTrue(m.id.startsWith("encounter:") && !m.location && m.name.equals("Merchant (identity unknown)"));
    }

    @Test
    void aSaveFolderIsItsOwnScope() throws IOException {
        ForgeGame game = new ForgeGame(dir);
        game.mc.openSave("World", 0);
        game.mc.tick();
        game.record(game.villager("Librarian", ForgeGame.offers(12)), true);
        LedgerData data = new LedgerData(dir.resolve("config/lorvenex/forge-1.8.9"));
        // A single-player world's scope is "local:" plus the save folder's canonical path.
        data.context("local:" + new File(dir.toFile(), "saves/World").getCanonicalPath());
        assertEquals(1, data.data.merchants.size());
    }

    @Test
    void vOpensTheLedgerScreenAndOnAMerchantScreenRecordsAndClosesIt() throws IOException {
        ForgeGame game = new ForgeGame(dir).join().ledgerScreen();
        assertInstanceOf(LedgerScreen.class, game.mc.field_71462_r);
        game.mc.func_147108_a(null);
        game.trade(game.villager("Librarian", ForgeGame.offers(12)), true);
        game.mc.tick();
        // Pressing V on a merchant screen records the trades, saves at once and swaps in the
        // ledger screen.
        game.mc.pressKey('v', Keyboard.KEY_V);
        assertInstanceOf(LedgerScreen.class, game.mc.field_71462_r);
        assertEquals(2, game.saved().data.merchants.get(0).trades.size());
    }

    /** Ten rows: each villager, seen after the one before, offers paper for an emerald and a Mending book at its price. */
    private ForgeGame fiveVillagers() throws Exception {
        ForgeGame game = new ForgeGame(dir).join();
        for (int price : new int[] {12, 4, 30, 20, 9}) {
            game.record(game.villager("Villager " + price, ForgeGame.offers(price)), true);
            // The short sleep gives each villager a later seen time than the one before, for the
            // newest ordering.
            Thread.sleep(2);
        }
        return game.ledgerScreen();
    }

    /** The first input's count of each row shown. */
    private static List<String> counts(ForgeGame game) { return game.rows().stream().map(r -> r.substring(0, r.indexOf(' '))).toList(); }

    @Test
    void ledgerScreenSearchesFiltersSortsAndPages() throws Exception {
        ForgeGame game = fiveVillagers();
        // Newest first, paper (24x) then book per villager: 9, 20, 30, 4, then Villager 12's
        // paper. That fills nine rows, so Villager 12's 12x book goes to page two.
        assertEquals(List.of("24x", "9x", "24x", "20x", "24x", "30x", "24x", "4x", "24x"), counts(game));
        game.click("Next");
        assertEquals(1, game.rows().size());
        game.click("Previous");
        game.mc.click(20, 40);
        // Every search word must match, so only Villager 4's Mending row remains.
        game.type("villager 4 mending");
        assertEquals(List.of("4x"), counts(game));
        game.mc.click(530, 40);
        game.type("4");
        assertEquals(List.of("4x"), counts(game));
        // "4x" is not a whole number, so the price filter reports the error and Export CSV is
        // disabled.
        game.type("x");
        assertTrue(game.draw().contains("Enter a whole max-emerald price of 0 or more"));
        assertFalse(game.button("Export CSV").field_146124_l);
        game.mc.pressKey('\0', 14);
        game.mc.pressKey('\0', 14);
        game.mc.click(20, 40);
        // Eighteen backspaces clear "villager 4 mending", which is 8 + 1 + 1 + 1 + 7 = 18
        // characters.
        for (int i = 0; i < 18; i++) game.mc.pressKey('\0', 14);
        // y = 122 + 9 × 35 = 437 lies one row step past the ninth row, so no detail screen opens.
        game.mc.click(20, 122 + 9 * 35);
        assertInstanceOf(LedgerScreen.class, game.mc.field_71462_r);
        // y 165 is the second row, Villager 9's 9x book. Once saved it is starred and listed
        // first.
        game.mc.click(20, 165);
        game.click("Save trade");
        game.click("Back");
        assertTrue(game.rows().get(0).startsWith("* 9x Emerald"));
        // As when Villager 9 no longer offers the book: the saved trade stays, absent.
        game.mod.ledger.data.merchants.get(4).trades.get(1).present = false;
        // Sort and filter buttons are labelled with the current mode, and a click advances it.
        // After "saved" comes cheapest: book prices 4, 12, 20 and 30, then the paper rows. The
        // absent 9x trade is left out.
        game.click("Sort: saved");
        assertEquals(List.of("4x", "12x", "20x", "30x", "24x", "24x", "24x", "24x", "24x"), counts(game));
        game.click("Sort: cheapest");
        game.click("Sort: newest");
        game.click("All trades");
        // The saved-only filter lists just the absent trade, flagged as historical.
        assertTrue(game.draw().contains("1 cached trades | page 1 | prices/stock may change\n* ABSENT / historical | 9x Emerald"));
        game.click("Saved only");
        // Showing all trades counts ten, including the absent one.
        assertTrue(game.draw().contains("10 cached trades"));
    }

    @Test
    void exportWritesTheShownRowsUnlessThereIsNoWorld() throws Exception {
        ForgeGame game = fiveVillagers();
        // "villager 9" narrows the list to Villager 9's two trades. The first of them is opened
        // and its notes set to "=1+1".
        game.type("villager 9");
        game.mc.click(20, 130);
        game.edit("Edit notes", "=1+1");
        game.click("Back");
        game.click("Export CSV");
        Path csv;
        try (var files = Files.list(game.mod.ledger.exportRoot())) {
            csv = files.findFirst().orElseThrow();
        }
        List<String> lines = Files.readAllLines(csv);
        // A header plus the two shown rows. The notes come out as '=1+1 because formula-like text
        // is prefixed.
        assertEquals(3, lines.size());
        assertTrue(lines.get(2).contains("\"Villager 9\"") && lines.get(2).contains("\"9\"") && lines.get(2).contains("\"'=1+1\""), lines.get(2));
        assertTrue(game.draw().contains("Exported 2 rows to " + csv.getFileName()));
        game.mc.leave();
        // After leaving there is no world, so a newly opened ledger screen disables export.
        game.mc.tick();
        game.mc.func_147108_a(new LedgerScreen(game.mod));
        assertFalse(game.button("Export CSV").field_146124_l);
    }

    @Test
    void detailSavesTheTradeEditsItsTextAndPagesWithTheArrows() throws IOException {
        ForgeGame game = new ForgeGame(dir).join();
        MerchantRecipeList offers = ForgeGame.offers(12);
        // Lore of 700 × "word " (3500 characters) spreads the detail text over two pages.
        offers.get(0).func_77397_d().lore.add("word ".repeat(700));
        game.record(game.villager("Librarian", offers), true).ledgerScreen();
        game.mc.click(20, 130);
        assertTrue(game.draw().contains("Text page 1/2"));
        game.mc.pressKey('\0', Keyboard.KEY_RIGHT);
        assertTrue(game.draw().contains("Text page 2/2"));
        game.mc.pressKey('\0', Keyboard.KEY_LEFT);
        assertTrue(game.draw().contains("Text page 1/2"));
        game.click("Save trade");
        game.edit("Edit label", "North librarian");
        game.edit("Edit notes", "cheap paper");
        game.edit("Village label", "Northfield");
        game.click("Edit label");
        game.type("changed");
        // Cancel and Escape both drop the typed "changed". Done saves the earlier edits and the
        // favorite.
        game.click("Cancel");
        game.click("Edit notes");
        game.type("changed");
        game.mc.pressKey('\0', Keyboard.KEY_ESCAPE);
        game.click("Back");
        game.click("Done");
        LedgerData.Merchant m = game.saved().data.merchants.get(0);
        assertEquals("North librarian|Northfield|cheap paper|true", m.label + "|" + m.village + "|" + m.notes + "|" + m.trades.get(0).favorite);
    }

    @Test
    void navigateSetsTheHudWaypointWithItsDistanceWhereALocationIsKnown() throws IOException {
        ForgeGame game = new ForgeGame(dir).join();
        game.record(game.villager("Cleric", ForgeGame.offers(4)), false);
        game.record(game.villager("Librarian", ForgeGame.offers(12)), true).ledgerScreen();
        // The Cleric's screen opened with no use, so it is found as an unknown merchant, and
        // Navigate stays disabled without a location.
        game.type("unknown");
        game.mc.click(20, 130);
        assertFalse(game.button("Navigate last seen").field_146124_l);
        game.click("Back");
        // Seven backspaces clear "unknown".
        for (int i = 0; i < 7; i++) game.mc.pressKey('\0', 14);
        game.type("librarian");
        game.mc.click(20, 130);
        game.click("Navigate last seen");
        assertEquals(null, game.mc.field_71462_r);
        assertTrue(game.draw().contains("Last seen: Librarian 10, 64, 20 (dimension 0) 22m\n"));
        game.mc.field_71439_g.field_71093_bK = -1;
        // In another dimension the waypoint line leaves out the distance.
        assertTrue(game.draw().contains("Last seen: Librarian 10, 64, 20 (dimension 0)\n"));
        game.ledgerScreen().click("Clear waypoint");
        game.mc.func_147108_a(null);
        assertFalse(game.draw().contains("Last seen"));
    }

    @Test
    void profileSwitchLoadsItsOwnLedgerAndClearsTheWaypoint() throws IOException {
        ForgeGame game = new ForgeGame(dir).join();
        game.record(game.villager("Librarian", ForgeGame.offers(12)), true).ledgerScreen();
        game.mc.click(20, 130);
        game.click("Navigate last seen");
        // The new profile is written to profile.txt, loads its own empty ledger and drops the
        // waypoint.
        game.ledgerScreen().edit("Profile", "Season 2");
        assertEquals("Season 2", Files.readString(dir.resolve("config/lorvenex/forge-1.8.9/profile.txt")));
        assertTrue(game.draw().contains("LorveNex - profile: Season 2\n"));
        assertEquals(List.of(), game.rows());
        assertEquals(null, game.mod.waypoint);
        // A blank profile is rejected with a message, and the profile stays "Season 2".
        game.edit("Profile", "  ");
        assertTrue(game.draw().contains("Profile must be 1-64 characters"));
        assertEquals("Season 2", game.mod.ledger.profile);
    }

    @Test
    void targetsAddToggleRemoveAndPage() throws IOException {
        ForgeGame game = new ForgeGame(dir).join().ledgerScreen();
        game.click("Targets");
        // A blank target is not added, so sixteen remain after the loop.
        game.edit("Add target", "  ");
        for (int i = 1; i <= 16; i++) game.edit("Add target", "Target " + i);
        assertEquals(16, game.mod.ledger.data.targets.size());
        assertFalse(game.draw().contains("Target 16"));
        game.click("Next");
        // Target 16 is on the second page. Clicking it marks it complete.
        game.click("[open] Target 16");
        assertTrue(game.mod.ledger.data.targets.get(15).complete);
        game.click("Remove");
        assertTrue(game.draw().contains("[open] Target 15"));
        game.click("Back");
        game.click("Done");
        // Remove leaves 15 targets, and Done saves them.
        assertEquals(15, game.saved().data.targets.size());
    }

    @Test
    void anUnreadableLedgerIsHeldReadOnlyWithItsErrorOnTheHud() throws IOException {
        ForgeGame game = new ForgeGame(dir);
        Path file = dir.resolve("config/lorvenex/forge-1.8.9/" + LedgerData.hash(ForgeGame.SCOPE + "\nprofile:default") + ".json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{broken");
        game.join().record(game.villager("Librarian", ForgeGame.offers(12)), true);
        // Recording leaves the unreadable file as it was, and its error shows on the HUD.
        assertEquals("{broken", Files.readString(file));
        assertTrue(game.draw().contains("LorveNex: Ledger unreadable, held read-only: "));
        game.ledgerScreen().click("Targets");
        game.click("Add target");
        // The Targets screen stays shown after Add target while the ledger is read-only.
        assertTrue(game.draw().contains("Targets - click to toggle"));
    }
}
