/*
 * Edits the ledger profile name and offers Switch and Cancel buttons. Both return to the parent
 * screen through method_25419. The field starts from controller.profile(), and typed text is kept
 * across rebuilds.
 */
package dev.lorvenex.client.ui;

import dev.lorvenex.client.LedgerController;
import dev.lorvenex.client.legacy.LegacyEditBox;
import dev.lorvenex.client.legacy.LegacyGraphics;

import net.minecraft.class_437;

final class ProfileScreen extends LedgerScreen {
    private final class_437 parent;
    private LegacyEditBox name;

    ProfileScreen(final LedgerController controller, final class_437 parent) {
        super("Ledger profile", controller);
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // On first init the field takes the controller's profile; after that the typed text is
        // reused.
        final String value = name == null ? controller.profile() : name.method_1882();
        super.method_25426();
        name = field("Profile name (1-64 characters)", left, 68, span, value, 64);
        // If setProfile throws, run() catches it before method_25419, so the screen stays open and
        // shows the message.
        button("Switch profile", left, 100, span / 2 - 2, () -> {
            controller.setProfile(name.method_1882());
            method_25419();
        });
        button("Cancel", left + span / 2 + 2, 100, span / 2 - 2,
                this::method_25419);
        setInitialFocus(name);
    }

    @Override
    public void render(LegacyGraphics g, final int mouseX, final int mouseY, final float delta) {
        super.render(g, mouseX, mouseY, delta);
        text(g, "World / server: " + controller.worldName(), 34, 0xffffffff);
        text(g, "Profiles keep separate observations, favorites and targets.",
                50, 0xffcccccc);
    }

    @Override
    public void method_25419() { 
        show(parent);
    }
}
