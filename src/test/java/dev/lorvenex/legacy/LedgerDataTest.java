/*
 * Unit tests for LedgerData, the per-scope, per-profile ledger that merges observed merchants and
 * saves them to JSON files. A ledger is built on a folder and gets its scope through context,
 * which returns false when a switch is refused. The tests check merging by id, and what a failed
 * save or an unreadable file does to later switches and writes.
 */
package dev.lorvenex.legacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LedgerDataTest {
    @TempDir
    Path dir;

    /**
     * Builds a merchant with one Trade per key, in the given order, leaving every other trade
     * field at its default.
     */
    private static LedgerData.Merchant merchant(String id, String name, String... keys) {
        LedgerData.Merchant m = new LedgerData.Merchant();
        m.id = id;
        m.name = name;
        for (String key : keys) {
            LedgerData.Trade t = new LedgerData.Trade();
            t.key = key;
            m.trades.add(t);
        }
        return m;
    }

    /**
     * Mirrors the ledger's file naming: the hash of the scope, a newline, "profile:" and the
     * profile name, plus .json. The tests use this path to plant or block a file.
     */
    private Path file(String scope, String profile) { return dir.resolve(LedgerData.hash(scope + "\nprofile:" + profile) + ".json"); }

    @Test
    void observeMergesByIdKeepingTheUsersTextAndFavorites() {
        LedgerData data = new LedgerData(dir);
        data.observe(merchant("a", "Librarian"));
        // No context has been set yet, so the observation is dropped.
        assertEquals(List.of(), data.data.merchants);
        data.context("server:s");
        data.observe(merchant("a", "Librarian", "paper", "book", "glass"));
        LedgerData.Merchant a = data.data.merchants.get(0);
        a.label = "L";
        a.notes = "N";
        a.trades.get(1).favorite = true;
        a.trades.get(2).favorite = true;
        // Re-observing id "a" with keys glass and wheat gives "glass* wheat book*(absent)". The
        // new keys come first in their new order, and favorites carry over. Paper, which was not a
        // favorite, is dropped. Book, a favorite, stays but is marked absent. The name is
        // replaced, while label and notes are kept.
        data.observe(merchant("a", "Farmer", "glass", "wheat"));
        data.observe(merchant("b", "Mason"));
        assertEquals(2, data.data.merchants.size());
        assertSame(a, data.data.merchants.get(0));
        assertEquals("Farmer L N", a.name + " " + a.label + " " + a.notes);
        StringBuilder trades = new StringBuilder();
        for (LedgerData.Trade t : a.trades) trades.append(t.key).append(t.favorite ? "*" : "").append(t.present ? " " : "(absent) ");
        assertEquals("glass* wheat book*(absent) ", trades.toString());
    }

    @Test
    void aFailedSaveRefusesTheSwitchAndKeepsTheChangePending() throws IOException {
        LedgerData data = new LedgerData(dir);
        data.context("server:s");
        data.observe(merchant("a", "Librarian", "paper"));
        // A non-empty directory at the ledger file's path makes writing the file fail.
        Files.createDirectories(file("server:s", "default").resolve("blocked"));
        assertFalse(data.context("server:t"));
        // The profile switch is refused too, as the next assertion on scope and profile shows.
        data.profile("other");
        assertEquals("server:s default", data.scope + " " + data.profile);
        assertTrue(data.error.startsWith("Save failed: "), data.error);
        Files.delete(file("server:s", "default").resolve("blocked"));
        Files.delete(file("server:s", "default"));
        // With the blocker gone, the switch saves the pending change first, as the fresh ledger
        // below reads it back.
        assertTrue(data.context("server:t"));
        assertEquals("", data.error);
        LedgerData again = new LedgerData(dir);
        again.context("server:s");
        assertEquals(1, again.data.merchants.size());
    }

    @Test
    void aFileThatFailsToLoadIsHeldReadOnlyUntilTheScopeChanges() throws IOException {
        // The text is valid JSON but an array, so loading fails and the file is held read-only.
        Files.writeString(file("server:s", "default"), "[1, 2]");
        LedgerData data = new LedgerData(dir);
        assertTrue(data.context("server:s"));
        assertTrue(data.readOnly && data.error.startsWith("Ledger unreadable, held read-only: "), data.error);
        data.observe(merchant("a", "Librarian", "paper"));
        data.changed();
        // Neither observe nor changed plus save writes anything while read-only, so the file keeps
        // its text.
        data.save();
        assertEquals(List.of(), data.data.merchants);
        assertEquals("[1, 2]", Files.readString(file("server:s", "default")));
        // Moving to another scope lifts read-only and clears the error.
        data.context("server:t");
        assertFalse(data.readOnly);
        assertEquals("", data.error);
    }
}
