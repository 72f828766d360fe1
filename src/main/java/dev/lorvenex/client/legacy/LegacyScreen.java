/*
 * Lets class_437 subclasses use helper names for adding, removing and focusing widgets. Every
 * frame is routed through a render overload that takes LegacyGraphics. The final method_25394
 * wraps the incoming pose, and subclasses override render(LegacyGraphics, ...) and call super to
 * reach the base drawing.
 */
package dev.lorvenex.client.legacy;

import net.minecraft.class_2561;
import net.minecraft.class_339;
import net.minecraft.class_437;
import net.minecraft.class_4587;

/** Adapter exposing newer-style screen helpers over the legacy screen API. */
public abstract class LegacyScreen extends class_437 {
    protected LegacyScreen(final class_2561 title) {
        super(title);
    }

    /**
     * Returns the widget typed as the caller passed it, so builder results can be chained.
     */
    protected <T extends class_339> T addRenderableWidget(final T widget) {
        return method_25411(widget);
    }

    /**
     * The widget is removed from both field_22791 and field_22786; removing it from only one would
     * leave it in the other.
     */
    protected void removeWidget(final class_339 widget) {
        this.field_22791.remove(widget);
        this.field_22786.remove(widget);
    }

    protected void setInitialFocus(final class_339 widget) { 
        method_20085(widget);
    }

    protected void rebuildWidgets() {
        // Passes the screen's current field_22787, field_22789 and field_22790 back into
        // method_25423.
        method_25423(field_22787, field_22789, field_22790);
    }

    @Override
    public final void method_25394(
            final class_4587 graphics,
            final int mouseX,
            final int mouseY,
            final float delta) {
        // Final, so subclasses draw only through the LegacyGraphics overload; a new wrapper is
        // made every frame.
        render(new LegacyGraphics(graphics), mouseX, mouseY, delta);
    }

    public void render(
            final LegacyGraphics graphics,
            final int mouseX,
            final int mouseY,
            final float delta) {
        super.method_25394(graphics.pose, mouseX, mouseY, delta);
    }
}
