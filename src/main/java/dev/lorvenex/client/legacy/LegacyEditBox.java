/*
 * Extends class_342 so it shows a hint while its text is empty and draws a tooltip on hover. It
 * uses the same half-open rectangle test and current-screen lookup as LegacyButton.
 */
package dev.lorvenex.client.legacy;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_4587;

/** Adds hint and tooltip behavior to the vanilla text field. */
public final class LegacyEditBox extends class_342 {
    private class_2561 hint;
    private class_2561 tooltip;

    public LegacyEditBox(
            final class_327 font,
            final int x,
            final int y,
            final int width,
            final int height,
            final class_2561 message) {
        super(font, x, y, width, height, message);
    }

    public void setHint(final class_2561 value) {
        this.hint = value;
    }

    public void setTooltip(final class_2561 value) {
        this.tooltip = value;
    }

    @Override
    public void method_25359(
            final class_4587 graphics,
            final int mouseX,
            final int mouseY,
            final float delta) {
        // Recomputed each frame before drawing: the hint string is passed while method_1882() is
        // empty and null otherwise, so typing removes the hint and clearing the text brings it
        // back.
        method_1887(method_1882().isEmpty() && hint != null ? hint.getString() : null);
        super.method_25359(graphics, mouseX, mouseY, delta);
        final class_437 screen = class_310.method_1551().field_1755;
        // Nothing is drawn when no tooltip is set or no screen is current.
        if (mouseX >= field_22760
                && mouseX < field_22760 + field_22758
                && mouseY >= field_22761
                && mouseY < field_22761 + field_22759
                && tooltip != null
                && screen != null) {
            screen.method_25424(graphics, tooltip, mouseX, mouseY);
        }
    }
}
