/*
 * Shows one villager record from controller.find(id), either as paged read-only text or as edit
 * boxes for label, village and notes. method_25426 builds the widgets for the current mode. In
 * view mode it also refills lines, wrapping each entry to the column width, and render() draws the
 * current page of them. Only the trade whose signature matches the one passed in gets a detail
 * section. Back and Cancel show the parent, while Save changes writes through controller.annotate
 * and then returns.
 */
package dev.lorvenex.client.ui;

import dev.lorvenex.client.LedgerController;
import dev.lorvenex.client.legacy.LegacyEditBox;
import dev.lorvenex.client.legacy.LegacyGraphics;
import dev.lorvenex.core.Ledger;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_437;

final class VillagerScreen extends LedgerScreen {
    private final class_437 parent;
    private final String id;
    /**
     * Picks which of the villager's trades is detailed; no trade section appears when none
     * matches.
     */
    private final String signature;
    private LegacyEditBox label;
    private LegacyEditBox village;
    private LegacyEditBox notes;
    /**
     * Toggled by the first button; it survives rebuilds and selects the layout.
     */
    private boolean editing;
    private int page;
    /**
     * Lines per page, set on each view-mode init.
     */
    private int capacity;
    /**
     * Wrapped display lines, refilled on every view-mode init.
     */
    private final List<String> lines = new ArrayList<>();

    VillagerScreen(final LedgerController controller, final class_437 parent,
            final String id, final String signature) {
        super("Villager record", controller);
        this.parent = parent;
        this.id = id;
        this.signature = signature;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Looked up again on every rebuild, so the view reflects the controller's current record.
        final Ledger.Villager v = controller.find(id);
        // Two buttons with a 4-pixel gap: span 620 gives half 308.
        final int half = (span - 4) / 2;
        button(editing ? "View observation" : "Edit label / notes", left, 30, half,
                () -> {
                    editing = !editing;
                    rebuildWidgets();
                });
        // Enabled only when the record has a location. If navigate throws, run() shows the
        // exception message instead of the confirmation.
        button("Navigate to last seen", left + half + 4, 30, half,
                () -> {
                    controller.navigate(id);
                    status = "Waypoint set to last-seen location.";
                }).field_22763 = v.location() != null;
        if (editing) {
            // The record's stored values are used only while a box has never existed. Leaving edit
            // mode keeps these fields, so re-entering shows the last typed text.
            label = field("Label", left, 69, span, label == null ? v.label()
                    : label.method_1882(), 128);
            village = field("Village", left, 105, span, village == null ? v.village()
                    : village.method_1882(), 128);
            notes = field("Notes", left, 141, span, notes == null ? v.notes()
                    : notes.method_1882(), 2048);
            button("Save changes", left, field_22790 - 48, half,
                    () -> {
                        // An exception from annotate is caught by run() before method_25419, so
                        // the screen stays open with the edits intact.
                        controller.annotate(id, label.method_1882(),
                                village.method_1882(), notes.method_1882());
                        method_25419();
                    });
            setInitialFocus(label);
        } else {
            // Cleared first so rebuilding does not append duplicate lines.
            lines.clear();
            add(v.displayName() + " | " + v.profession());
            add(v.reliableIdentity()
                    ? "Identity recorded"
                    : "Identity unknown; observations may be separate records");
            add("Last seen: " + (v.location() == null
                    ? "Unknown location" : v.location().display()));
            add("Villager observed " + age(v.observedAt()) + (v.stale(
                    System.currentTimeMillis()) ? " (STALE: 24h+)" : ""));
            v.trades().stream().filter(t -> t.signature().equals(signature)).findFirst()
                    .ifPresent(t -> {
                        add("Trade: " + t.display());
                        // Uses the same boundary as DirectoryScreen: at exactly
                        // Ledger.STALE_MILLIS the STALE note appears.
                        add("Trade observed " + age(t.observedAt())
                                + (System.currentTimeMillis() - t.observedAt()
                                        >= Ledger.STALE_MILLIS ? " (STALE: 24h+)" : ""));
                        add(t.present()
                                ? "Present in latest observation"
                                : "ABSENT: saved favorite missing from latest observation");
                        add("At observation: " + t.uses() + "/" + t.maxUses()
                                + " uses; " + (t.soldOut() ? "unavailable" : "available"));
                    });
            add("Cached observations only. Current stock and restock are unknown.");
            add("Village: " + (v.village().isBlank()
                    ? "Not labeled" : v.village()));
            add("Notes: " + (v.notes().isBlank() ? "None" : v.notes()));
            // Lines are 12 pixels apart below 112 pixels of layout, so height 400 gives (400 -
            // 112) / 12 = 24 lines per page.
            capacity = Math.max(1, (field_22790 - 112) / 12);
            // Clamped so that a shorter record after a rebuild cannot leave page past the last
            // line.
            page = Math.max(0, Math.min(page, Math.max(0,
                    (lines.size() - 1) / capacity)));
            button("Previous", left, field_22790 - 48, 70, () -> {
                page--;
                rebuildWidgets();
            }).field_22763 = page > 0;
            button("Next", left + 74, field_22790 - 48, 60, () -> {
                page++;
                rebuildWidgets();
            }).field_22763 = (page + 1) * capacity < lines.size();
        }
        button(editing ? "Cancel" : "Back", left + span - 70, field_22790 - 48,
                70, this::method_25419);
    }

    /**
     * Splits value into pieces that fit span, taking method_27523 of the remainder each time. If a
     * piece comes back empty, the rest is dropped instead of looping forever.
     */
    private void add(String value) {
        while (!value.isEmpty()) {
            final String part = field_22793.method_27523(value, span);
            if (part.isEmpty()) {
                return;
            }
            lines.add(part);
            // Relies on part being a leading piece of value, so wrapping continues at the first
            // character not taken.
            value = value.substring(part.length());
        }
    }

    @Override
    public void render(LegacyGraphics g, final int mouseX, final int mouseY, final float delta) {
        super.render(g, mouseX, mouseY, delta);
        if (editing) {
            text(g, "Label", 57, 0xffcccccc);
            text(g, "Village", 93, 0xffcccccc);
            text(g, "Notes (scroll horizontally to edit)", 129, 0xffcccccc);
        } else {
            // Draws the current slice 12 pixels apart, starting at y 60.
            for (int i = page * capacity;
                 i < Math.min(lines.size(), (page + 1) * capacity);
                 i++) {
                text(g, lines.get(i), 60 + (i - page * capacity) * 12, 0xffffffff);
            }
        }
    }

    @Override
    public void method_25419() { 
        show(parent);
    }
}
