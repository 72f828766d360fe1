package dev.lorvenex.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class LedgerTest {
    static Ledger.Item item(String name, int count) {
        return new Ledger.Item("minecraft:" + name.toLowerCase(), name, count, "{}", "");
    }

    static Ledger.Trade trade(Ledger.Item first, String result, long at) {
        return Ledger.Trade.observed(first, null, item(result, 1), 0, 12, false, at);
    }

    static Ledger.Villager villager(String id, String name, List<Ledger.Trade> trades) {
        return new Ledger.Villager(id, true, name, "minecraft:librarian",
                new Ledger.Location("minecraft:overworld", 1, 2, 3), 1, "", "", "", Set.of(), trades);
    }

    private static final Ledger.Trade PAPER = trade(item("Paper", 24), "Emerald", 1);
    private static final Ledger.Trade BOOK = trade(item("Emerald", 12), "Book", 2);
    private static final Ledger.Trade GLASS = trade(item("Emerald", 3), "Glass", 3);

    @Test
    void observeKeepsTheUsersTextAndAFavoriteNoLongerOfferedAsHistorical() {
        var ledger = Ledger.empty().observe(villager("v", "Librarian", List.of(PAPER, BOOK)));
        ledger = ledger.replace(ledger.villagers().get(0).annotate(" Lib ", "North", "notes")
                .favorite(BOOK.signature()));
        var v = ledger.observe(villager("v", "Farmer", List.of(GLASS))).villagers().get(0);
        assertEquals("Lib|North|notes|Farmer", String.join("|", v.label(), v.village(), v.notes(), v.name()));
        assertEquals(List.of(GLASS, BOOK.historical()), v.trades());
        assertEquals(Set.of(BOOK.signature()), v.favorites());
        assertEquals(2, ledger.observe(villager("w", "Mason", List.of())).villagers().size());
    }

    @Test
    void searchNeedsEveryWordAndFiltersFavoritesAndPrice() {
        var a = villager("a", "Librarian", List.of(PAPER, BOOK)).annotate("", "North", "").favorite(BOOK.signature());
        var ledger = new Ledger(Ledger.SCHEMA, List.of(a, villager("b", "Cleric", List.of(GLASS))), List.of());
        assertEquals(List.of(new Ledger.Row(a, BOOK)), ledger.search(" book  NORTH ", false, null));
        assertEquals(List.of(new Ledger.Row(a, BOOK)), ledger.search("", true, null));
        assertEquals(List.of(GLASS), ledger.search("", false, 5).stream().map(Ledger.Row::trade).toList());
    }

    @Test
    void theThreeSortsOrderRows() {
        var zed = villager("z", "zed", List.of(PAPER, BOOK.historical())).favorite(PAPER.signature());
        var ledger = new Ledger(Ledger.SCHEMA, List.of(zed, villager("a", "Abe", List.of(GLASS))), List.of());
        assertEquals(List.of(PAPER, GLASS, BOOK.historical()), order(ledger, Ledger.Sort.FAVORITES));
        assertEquals(List.of(GLASS, PAPER, BOOK.historical()), order(ledger, Ledger.Sort.CHEAPEST));
        assertEquals(List.of(GLASS, BOOK.historical(), PAPER), order(ledger, Ledger.Sort.NEWEST));
    }

    private static List<Ledger.Trade> order(Ledger ledger, Ledger.Sort sort) {
        return ledger.search("", false, null, sort).stream().map(Ledger.Row::trade).toList();
    }
}
