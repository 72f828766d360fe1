/*
 * Lists the controller's targets a page at a time, each with a toggle button and a Remove button,
 * and adds new entries from an edit box. Every change calls rebuildWidgets(), so method_25426
 * reads controller.ledger().targets() again and rebuilds all buttons. The page index and the draft
 * text survive each rebuild, and the page is clamped every time.
 */
package dev.lorvenex.client.ui;

import dev.lorvenex.client.LedgerController;
import dev.lorvenex.client.legacy.LegacyEditBox;
import dev.lorvenex.client.legacy.LegacyGraphics;
import dev.lorvenex.core.Ledger;

import java.util.List;

import net.minecraft.class_437;

final class TargetsScreen extends LedgerScreen {
    private final class_437 parent;
    private LegacyEditBox draft;
    private int page;

    TargetsScreen(final LedgerController controller, final class_437 parent) {
        super("Manual target checklist", controller);
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Keeps the typed draft across rebuilds; it starts blank.
        final String value = draft == null ? "" : draft.method_1882();
        super.method_25426();
        draft = field("New target, e.g. Mending for 20 emeralds", left, 44,
                span - 64, value, 256);
        button("Add", left + span - 60, 44, 60, () -> {
            // If addTarget throws, run() catches it before the draft is cleared, so the typed text
            // stays.
            controller.addTarget(draft.method_1882());
            draft.method_1852("");
            rebuildWidgets();
        });
        // Rows are 24 pixels apart under 132 pixels of fixed layout, so height 300 gives (300 -
        // 132) / 24 = 7 targets per page, never fewer than 1.
        final int capacity = Math.max(1, (field_22790 - 132) / 24);
        final List<Ledger.Target> targets = controller.ledger().targets();
        // Clamped after deletions: if removing a target leaves 14 targets at capacity 7 while on
        // page 2, page becomes (14 - 1) / 7 = 1.
        page = Math.max(0, Math.min(page, Math.max(0, (targets.size() - 1) / capacity)));
        for (int i = page * capacity;
             i < Math.min(targets.size(), (page + 1) * capacity);
             i++) {
            final Ledger.Target target = targets.get(i);
            final int y = 76 + (i - page * capacity) * 24;
            // Each lambda captures its own row's target, so toggle and remove act on the id shown
            // on that row.
            button((target.done() ? "[Done] " : "[To do] ") + target.text(), left, y,
                    span - 64, () -> {
                        controller.toggleTarget(target.id());
                        rebuildWidgets();
                    });
            button("Remove", left + span - 60, y, 60, () -> {
                controller.removeTarget(target.id());
                rebuildWidgets();
            });
        }
        // Enabled states come from this build's page and count; every change rebuilds, so they
        // stay current.
        button("Previous", left, field_22790 - 48, 70,
                () -> {
                    page--;
                    rebuildWidgets();
                }).field_22763 = page > 0;
        button("Next", left + 74, field_22790 - 48, 60,
                () -> {
                    page++;
                    rebuildWidgets();
                }).field_22763 = (page + 1) * capacity < targets.size();
        button("Back", left + span - 60, field_22790 - 48, 60,
                this::method_25419);
        setInitialFocus(draft);
    }

    @Override
    public void render(LegacyGraphics g, final int mouseX, final int mouseY, final float delta) {
        super.render(g, mouseX, mouseY, delta);
        text(g, "Your checklist; completion is recorded manually.", 30, 0xffcccccc);
        if (controller.ledger().targets().isEmpty()) {
            text(g, "Add a trade you want to find, then mark it done.", 80, 0xffcccccc);
        }
    }

    @Override
    public void method_25419() { 
        show(parent);
    }
}
