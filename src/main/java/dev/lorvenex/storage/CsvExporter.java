/*
 * Writes the ledger rows the caller passes to a CSV file. export writes to a temporary file in the
 * target directory and then moves it to a new, uniquely named file, so the export is complete
 * before it gets its final name. write emits a fixed header and one line per row, and row quotes
 * and escapes every cell.
 */
package dev.lorvenex.storage;

import dev.lorvenex.core.Ledger;

import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Instant;
import java.util.List;
import java.util.UUID;

/** Atomic UTF-8 CSV export for the filtered view supplied by the caller. */
public final class CsvExporter {
    private CsvExporter() {}

    public static Path export(Path directory, List<Ledger.Row> rows) throws IOException {
        Files.createDirectories(directory);
        // The millisecond time plus a random UUID keeps repeated exports from overwriting each
        // other.
        var target = directory.resolve(
                "trades-" + System.currentTimeMillis() + "-" + UUID.randomUUID() + ".csv");
        var temporary = Files.createTempFile(directory, "export-", ".tmp");
        try {
            try (var writer = Files.newBufferedWriter(temporary, StandardCharsets.UTF_8)) {
                write(writer, rows);
            }
            // Falls back to a plain move when the file system cannot move atomically; without
            // REPLACE_EXISTING, that move fails if the target already exists.
            try {
                Files.move(temporary, target, StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException e) {
                Files.move(temporary, target);
            }
            return target;
        } finally {
            // After a successful move the temporary path no longer exists, so this only removes
            // leftovers when writing or moving failed.
            Files.deleteIfExists(temporary);
        }
    }

    /**
     * An empty list yields only the header line; a missing location, a missing second input and an
     * unpriced trade are written as empty cells.
     */
    public static void write(Writer writer, List<Ledger.Row> rows) throws IOException {
        row(writer, "villager_id", "reliable_identity", "name", "label", "profession", "village",
                "notes", "dimension", "x", "y", "z", "first_item", "first_count", "second_item",
                "second_count", "result_item", "result_name", "result_count", "result_details",
                "emerald_price", "observed_uses", "observed_max_uses", "observed_sold_out",
                "observed_at_utc", "present_in_last_snapshot", "favorite");
        for (var row : rows) {
            var v = row.villager();
            var t = row.trade();
            var l = v.location();
            // observed_at is written through Instant.toString as an ISO-8601 UTC time, for example
            // 1970-01-01T00:00:00Z for 0.
            row(writer,
                    v.id(), v.reliableIdentity(), v.name(), v.label(), v.profession(),
                    v.village(), v.notes(),
                    l == null ? "" : l.dimension(), l == null ? "" : l.x(),
                    l == null ? "" : l.y(), l == null ? "" : l.z(),
                    t.first().id(), t.first().count(),
                    t.second() == null ? "" : t.second().id(),
                    t.second() == null ? "" : t.second().count(),
                    t.result().id(), t.result().name(), t.result().count(), t.result().details(),
                    t.emeraldPrice().isPresent() ? t.emeraldPrice().getAsInt() : "",
                    t.uses(), t.maxUses(), t.soldOut(), Instant.ofEpochMilli(t.observedAt()),
                    t.present(), v.favorites().contains(t.signature()));
        }
    }

    /**
     * Every cell is quoted and inner quotes are doubled, so say "hi" becomes "say ""hi"""; lines
     * end with CRLF.
     */
    private static void row(Writer writer, Object... values) throws IOException {
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                writer.write(',');
            }
            var value = String.valueOf(values[i]);
            // Neutralise spreadsheet formulas in user text before quoting.
            if (values[i] instanceof String && !value.stripLeading().isEmpty()
                    && "=+-@".indexOf(value.stripLeading().charAt(0)) >= 0) {
                // Only String values get the prefix, so numbers such as a coordinate of -12 stay
                // numeric. The test skips leading whitespace, which makes " =1" become "' =1".
                value = "'" + value;
            }
            writer.write('"');
            writer.write(value.replace("\"", "\"\""));
            writer.write('"');
        }
        writer.write("\r\n");
    }
}
