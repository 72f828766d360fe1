/*
 * Filters the controller's ledger by search text, an optional emerald cap, a favorites toggle and
 * a sort order. It shows one page of matching trades, each with a detail button and a Save/Unsave
 * button. method_25426 lays out the fixed controls and keeps typed text across rebuilds. refresh()
 * recomputes the rows and replaces only the per-row buttons, and render() draws summary and status
 * lines for the same page slice. method_25393 calls refresh() whenever controller.ledger() returns
 * a different object from the last one read.
 */
package dev.lorvenex.client.ui;

import dev.lorvenex.client.LedgerController;
import dev.lorvenex.client.legacy.LegacyButton;
import dev.lorvenex.client.legacy.LegacyEditBox;
import dev.lorvenex.client.legacy.LegacyGraphics;
import dev.lorvenex.core.Ledger;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2585;

public final class DirectoryScreen extends LedgerScreen {
    private LegacyEditBox search;
    private LegacyEditBox price;
    private boolean favorites;
    private Ledger.Sort sort = Ledger.Sort.FAVORITES;
    private String exportMessage = "";
    /**
     * Zero-based; refresh() clamps it into the valid range.
     */
    private int page;
    /**
     * Rows per page, never below 1; it is set in method_25426 before refresh() divides by it.
     */
    private int pageSize;
    private List<Ledger.Row> rows = List.of();
    /**
     * Holds only the buttons refresh() added, so the next refresh removes exactly these and leaves
     * the fixed controls in place.
     */
    private final List<LegacyButton> rowButtons = new ArrayList<>();
    private LegacyButton previous;
    private LegacyButton next;
    private LegacyButton export;
    /**
     * Object seen by the last refresh; method_25393 compares against it by identity.
     */
    private Ledger lastLedger;

    public DirectoryScreen(final LedgerController controller) {
        super("LorveNex", controller);
    }

    @Override
    protected void method_25426() {
        // Read before the fields are replaced so typed text survives rebuilds; on first init both
        // fields start blank.
        final String query = search == null ? "" : search.method_1882();
        final String cost = price == null ? "" : price.method_1882();
        super.method_25426();
        rowButtons.clear();
        // Three buttons share the width with two 4-pixel gaps: for span 620, third is 204 and the
        // buttons start at left, left + 208 and left + 416.
        final int third = (span - 8) / 3;
        button("Targets", left, 30, third, () -> show(new TargetsScreen(controller, this)));
        button("Profile", left + third + 4, 30, third, () -> show(new ProfileScreen(controller, this)));
        button("Clear waypoint", left + (third + 4) * 2, 30, third, controller::clearWaypoint);

        search = field("Search items, enchantments, villagers", left, 57, span, query, 256);
        price = field("Max emeralds (blank = any)", left, 83, span / 2 - 2, cost, 12);
        button(
                favorites ? "Favorites only: ON" : "Favorites only: OFF",
                left + span / 2 + 2,
                83,
                span / 2 - 2,
                () -> {
                    // Changing the filter or the sort returns to the first page, and
                    // rebuildWidgets() relabels this button.
                    favorites = !favorites;
                    page = 0;
                    rebuildWidgets();
                });
        button("Sort: " + sort.label(), left, 109, span / 2 - 2,
                () -> {
                    sort = sort.next();
                    page = 0;
                    rebuildWidgets();
                });
        export = button("Export CSV", left + span / 2 + 2, 109, span / 2 - 2,
                () -> {
                    // Exports only the currently filtered rows; the returned path becomes the
                    // Export button's tooltip.
                    final Path path = controller.exportCsv(rows);
                    exportMessage = "CSV saved in config/lorvenex/exports";
                    export.setTooltip(new class_2585(path.toAbsolutePath().toString()));
                });

        // Rows are 43 pixels apart below 200 pixels of controls, so height 400 gives (400 - 200) /
        // 43 = 4 rows per page.
        pageSize = Math.max(1, (field_22790 - 200) / 43);
        previous = button("Previous", left, field_22790 - 48, 70,
                () -> {
                    page--;
                    refresh();
                });
        next = button("Next", left + 74, field_22790 - 48, 60,
                () -> {
                    page++;
                    refresh();
                });
        button("Done", left + span - 60, field_22790 - 48, 60, this::method_25419);
        // Text edits call refresh() instead of rebuildWidgets(), so only the row buttons are
        // replaced and the edit boxes themselves stay.
        search.method_1863(value -> {
            page = 0;
            refresh();
        });
        price.method_1863(value -> {
            page = 0;
            refresh();
        });
        // Must run after previous, next, export, search and price are assigned, because refresh()
        // reads or sets each of them.
        refresh();
        setInitialFocus(search);
    }

    private void refresh() {
        rowButtons.forEach(this::removeWidget);
        rowButtons.clear();
        lastLedger = controller.ledger();
        // Null means no price cap.
        Integer maximum = null;
        try {
            // Only unsigned digits pass the regex, so "-5" or "1.5" are rejected. A digit string
            // beyond int range makes Integer.valueOf throw. Both cases land in the catch with no
            // rows.
            if (!price.method_1882().isBlank()) {
                if (!price.method_1882().matches("[0-9]+")) {
                    throw new NumberFormatException();
                }
                maximum = Integer.valueOf(price.method_1882());
            }
            status = "";
            rows = controller.ledger()
                    .search(search.method_1882(), favorites, maximum, sort);
        } catch (final NumberFormatException exception) {
            status = "Max emeralds: use 0-2147483647, or clear it.";
            rows = List.of();
        }
        // Export is enabled only when the controller reports available and no price error is set.
        export.field_22763 = controller.available() && status.isEmpty();
        // Clamps to the last page: 9 rows with pageSize 4 give (9 - 1) / 4 = 2, so pages 0 to 2
        // are valid; with no rows the last page is 0.
        page = Math.max(0, Math.min(page, Math.max(0, (rows.size() - 1) / pageSize)));

        for (int i = page * pageSize;
             i < Math.min(rows.size(), (page + 1) * pageSize);
             i++) {
            final Ledger.Row row = rows.get(i);
            // Slots start at y 146 and step by 43. The detail button is 64 narrower than span to
            // fit the 60-wide Save button and a 4-pixel gap.
            final int y = 146 + (i - page * pageSize) * 43;
            final LegacyButton detail = button(tradeLabel(row.trade()), left, y, span - 64,
                    () -> show(new VillagerScreen(
                            controller, this, row.villager().id(), row.trade().signature())));
            detail.setTooltip(new class_2585(row.trade().display() + "\n"
                    + row.villager().displayName()
                    + " | Observed " + age(row.trade().observedAt())
                    + (row.trade().present() ? " | Cached" : " | ABSENT / historical")
                    + "\nOpen villager record for details."));
            rowButtons.add(detail);
            // The saved state is read when the button is created; the click handler calls
            // refresh() so the label flips.
            final boolean saved = row.villager().favorites()
                    .contains(row.trade().signature());
            final LegacyButton favorite = button(saved ? "Unsave" : "Save", left + span - 60, y, 60,
                    () -> {
                        controller.favorite(
                                row.villager().id(), row.trade().signature());
                        refresh();
                    });
            favorite.setTooltip(new class_2585(
                    (saved ? "Remove favorite: " : "Favorite: ") + row.trade().display()));
            rowButtons.add(favorite);
        }
        // Next stays enabled while rows remain past this page: 9 rows, pageSize 4 and page 1 give
        // 8 < 9.
        previous.field_22763 = page > 0;
        next.field_22763 = (page + 1) * pageSize < rows.size();
    }

    String tradeLabel(final Ledger.Trade trade) {
        final String full = trade.display();
        // 12 pixels narrower than the detail button's span - 64 width.
        final int available = span - 76;
        if (field_22793.method_1727(full) <= available) {
            return full;
        }
        // Trims the text to the room left after the ellipsis width, floored at 0, then appends
        // "...".
        return field_22793.method_27523(full, Math.max(
                0,
                available - field_22793.method_1727("..."))) + "...";
    }

    @Override
    public void method_25393() {
        super.method_25393();
        // Identity check: a changed ledger object triggers a refresh, but a mutation of the same
        // object does not.
        if (lastLedger != controller.ledger()) {
            refresh();
        }
    }

    @Override
    public void render(
            final LegacyGraphics graphics,
            final int mouseX,
            final int mouseY,
            final float delta) {
        super.render(graphics, mouseX, mouseY, delta);
        text(graphics, rows.size() + " cached trades | Page "
                + (page + 1) + " | " + controller.profile(), 134, 0xffcccccc);
        // The empty-state hint appears only without a price error, and it tells an empty ledger
        // apart from filters that match nothing.
        if (rows.isEmpty() && status.isEmpty()) {
            text(graphics, controller.ledger().villagers().isEmpty()
                    ? "Open a villager's trades to record an observation."
                    : "No matches. Clear filters or try another item.", 154, 0xffffffff);
        }
        // Same page slice as refresh(); each status line sits 23 pixels below its detail button
        // (169 versus 146).
        for (int i = page * pageSize;
             i < Math.min(rows.size(), (page + 1) * pageSize);
             i++) {
            final Ledger.Row r = rows.get(i);
            // A present trade becomes STALE once its age reaches Ledger.STALE_MILLIS, the boundary
            // included.
            final long time = r.trade().observedAt();
            // A trade that is absent is reported as such whatever its age.
            final String state = !r.trade().present()
                    ? "ABSENT / historical"
                    : System.currentTimeMillis() - time >= Ledger.STALE_MILLIS
                            ? "STALE" : "Cached";
            text(graphics, state + " " + age(time) + " | "
                            + r.villager().displayName() + " | " + r.villager().village(),
                    169 + (i - page * pageSize) * 43, 0xffcccccc);
        }
        // The export note shares the bottom line with LedgerScreen's red problem text, so it is
        // drawn only when neither status nor a controller error is set.
        if (status.isEmpty() && controller.error() == null && !exportMessage.isEmpty()) {
            text(graphics, exportMessage, field_22790 - 24, 0xffd7eacb);
        }
    }
}
