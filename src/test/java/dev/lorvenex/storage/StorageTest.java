/*
 * Tests for the storage layer: CsvExporter writing ledger rows, and LedgerStore rejecting files it
 * cannot read. Both go through the core Ledger records built from fixed items and one observed
 * trade.
 */
package dev.lorvenex.storage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.lorvenex.core.Ledger;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StorageTest {
    private static final Ledger.Item EMERALD = new Ledger.Item("minecraft:emerald", "Emerald", 12, "{}", "");
    private static final Ledger.Item BOOK = new Ledger.Item("minecraft:enchanted_book", "Book", 1,
            "{\"StoredEnchantments\":\"mending\"}", "Mending 1");
    private static final Ledger.Trade TRADE = Ledger.Trade.observed(EMERALD, null, BOOK, 2, 12, false, 0);
    @TempDir
    Path dir;

    @Test
    void csvQuotesEveryCellAndNeutralisesFormulasInText() throws IOException {
        var villager = new Ledger.Villager("v", false, "Bob \"the\" trader", "unknown", null, 0,
                "  =SUM(A1)", "@home", "+1", Set.of(TRADE.signature()), List.of(TRADE));
        var out = new StringWriter();
        CsvExporter.write(out, List.of(new Ledger.Row(villager, TRADE)));
        var lines = out.toString().split("\r\n");
        assertEquals(2, lines.length);
        // Every cell is double-quoted, with inner quotes doubled. Text starting with =, @ or +,
        // even after leading spaces, gets a ' prefix, while numeric columns stay bare. Lines end
        // in CRLF, and a zero time prints as the epoch in ISO form.
        assertEquals("\"v\",\"false\",\"Bob \"\"the\"\" trader\",\"'  =SUM(A1)\",\"unknown\",\"'@home\",\"'+1\","
                + "\"\",\"\",\"\",\"\",\"minecraft:emerald\",\"12\",\"\",\"\",\"minecraft:enchanted_book\",\"Book\","
                + "\"1\",\"Mending 1\",\"12\",\"2\",\"12\",\"false\",\"1970-01-01T00:00:00Z\",\"true\",\"true\"", lines[1]);
    }

    @Test
    void aCorruptFileOrARecordFailingItsChecksThrows() throws IOException {
        var store = new LedgerStore(dir.resolve("world.json"));
        // Malformed JSON, an empty file, an array, an object without targets, and a target with
        // blank text must each make load throw with the "Cannot read ledger: " prefix.
        for (var text : List.of("{not json", "", "[]", "{\"schema\":1,\"villagers\":[]}",
                "{\"schema\":1,\"villagers\":[],\"targets\":[{\"id\":\"t\",\"text\":\" \",\"done\":false}]}")) {
            Files.writeString(store.file(), text);
            var error = assertThrows(IOException.class, store::load, text);
            assertTrue(error.getMessage().startsWith("Cannot read ledger: "), error.getMessage());
        }
    }
}
