/*
 * Base for the ledger screens. method_25426 centres a content column at most 620 pixels wide with
 * 12-pixel margins. The button and field helpers create 20-pixel-high widgets and register them.
 * Every button action runs through run(), which turns a RuntimeException into status text.
 * render() prints that text at the bottom in red, in place of any controller error.
 */
package dev.lorvenex.client.ui;

import dev.lorvenex.client.LedgerController;
import dev.lorvenex.client.legacy.LegacyButton;
import dev.lorvenex.client.legacy.LegacyEditBox;
import dev.lorvenex.client.legacy.LegacyGraphics;
import dev.lorvenex.client.legacy.LegacyScreen;

import net.minecraft.class_2585;
import net.minecraft.class_437;

/** Shared narrow-screen layout rules and action error handling. */
abstract class LedgerScreen extends LegacyScreen {
    protected final LedgerController controller;
    protected int left;
    protected int span;
    /**
     * Empty when there is nothing to report; cleared before each action.
     */
    protected String status = "";

    LedgerScreen(final String title, final LedgerController controller) {
        super(new class_2585(title));
        this.controller = controller;
    }

    protected void method_25426() {
        // Width 400 gives span 376 and left 12; from width 644 up, span stays 620 and the column
        // is centred.
        span = Math.min(620, field_22789 - 24);
        left = (field_22789 - span) / 2;
    }

    protected LegacyButton button(final String label, final int x, final int y,
            final int width, final Runnable action) {
        final LegacyButton button = LegacyButton.builder(new class_2585(label),
                        b -> run(action))
                .bounds(x, y, width, 20).build();
        // The label doubles as the tooltip; callers may replace it through setTooltip.
        button.setTooltip(new class_2585(label));
        return addRenderableWidget(button);
    }

    protected LegacyEditBox field(final String hint, final int x, final int y,
            final int width, final String value, final int maximum) {
        // The same hint text serves as the widget message, the empty-text hint and the tooltip.
        final LegacyEditBox field = new LegacyEditBox(field_22793, x, y, width, 20,
                new class_2585(hint));
        field.method_1880(maximum);
        field.method_1852(value);
        field.setHint(new class_2585(hint));
        field.setTooltip(new class_2585(hint));
        return addRenderableWidget(field);
    }

    protected void run(final Runnable action) {
        try {
            status = "";
            action.run();
        } catch (final RuntimeException exception) {
            status = exception.getMessage() == null
                    ? "Action failed; try again."
                    : exception.getMessage();
        }
    }

    protected void show(final class_437 screen) {
        field_22787.method_1507(screen);
    }

    protected void text(final LegacyGraphics g, final String value, final int y, final int color) {
        g.drawString(field_22793, field_22793.method_27523(value, span),
                left, y, color);
    }

    protected static String age(final long at) {
        // Negative ages clamp to 0, and integer division truncates: 59 minutes gives "59m ago",
        // 150 gives "2h ago" and 3000 gives "2d ago".
        final long minutes = Math.max(0L, (System.currentTimeMillis() - at) / 60_000L);
        return minutes < 60 ? minutes + "m ago" : minutes < 1_440
                ? minutes / 60 + "h ago" : minutes / 1_440 + "d ago";
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void render(final LegacyGraphics g, final int mouseX, final int mouseY,
            final float delta) {
        super.render(g, mouseX, mouseY, delta);
        g.drawCenteredString(field_22793, field_22785, field_22789 / 2, 12, 0xffffffff);
        // A local status takes precedence over controller.error().
        final String problem = status.isEmpty()
                ? controller.error() : status;
        if (problem != null && !problem.isEmpty()) {
            text(g, problem, field_22790 - 24, 0xffffaaaa);
        }
    }
}
