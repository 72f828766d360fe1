/*
 * Wraps class_4185 so a button can carry its own tooltip and a fixed narration message. Buttons
 * are built only through the nested Builder, which collects bounds, a narration provider and a
 * tooltip. build() then constructs the button, resolves the narration once and copies the tooltip
 * across. Each render draws the base widget, then asks the current screen from
 * class_310.method_1551() to draw the tooltip while the mouse is inside the widget's rectangle.
 */
package dev.lorvenex.client.legacy;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_4587;
import net.minecraft.class_5250;

/** Compatibility button helper with tooltip and narration support. */
public final class LegacyButton extends class_4185 {
    /**
     * Null means no tooltip; it is set by the builder or setTooltip and read on every render.
     */
    private class_2561 tooltip;
    /**
     * Resolved once in build(); while it is null the inherited narration is used.
     */
    private class_2561 narration;

    private LegacyButton(
            final int x,
            final int y,
            final int width,
            final int height,
            final class_2561 message,
            final Consumer<LegacyButton> press) {
        // The base callback's argument is cast to LegacyButton before being handed to press, so
        // callers receive the subclass type.
        super(x, y, width, height, message, button -> press.accept((LegacyButton) button));
    }

    public void setTooltip(final class_2561 value) {
        this.tooltip = value;
    }

    @Override
    protected class_5250 method_25360() {
        // Falls back to the inherited narration when the builder resolved none.
        return narration == null ? super.method_25360() : narration.method_27661();
    }

    @Override
    public void method_25359(
            final class_4587 graphics,
            final int mouseX,
            final int mouseY,
            final float delta) {
        super.method_25359(graphics, mouseX, mouseY, delta);
        // The hover test is half-open: a widget at field_22760 10 with field_22758 50 matches
        // mouseX 10 through 59. Nothing is drawn when there is no tooltip or field_1755 is null.
        if (mouseX >= field_22760
                && mouseX < field_22760 + field_22758
                && mouseY >= field_22761
                && mouseY < field_22761 + field_22759
                && tooltip != null
                && class_310.method_1551().field_1755 != null) {
            class_310.method_1551().field_1755.method_25424(graphics, tooltip, mouseX, mouseY);
        }
    }

    public static Builder builder(final class_2561 message, final Consumer<LegacyButton> press) {
        return new Builder(message, press);
    }

    public static final class Builder {
        private final class_2561 message;
        private final Consumer<LegacyButton> press;
        private int x;
        private int y;
        private int width;
        private int height;
        private Function<Object, class_2561> narration;
        private class_2561 tooltip;

        Builder(final class_2561 message, final Consumer<LegacyButton> press) {
            this.message = message;
            this.press = press;
        }

        public Builder bounds(final int x, final int y, final int width, final int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder createNarration(
                final Function<Object, class_2561> provider) { 
            this.narration = provider;
            return this;
        }

        public Builder tooltip(final class_2561 value) {
            this.tooltip = value;
            return this;
        }

        public LegacyButton build() {
            final LegacyButton button =
                    new LegacyButton(x, y, width, height, message, press);
            if (narration != null) {
                // The provider is applied once, with null as its argument, so its result must not
                // depend on that input and stays fixed for the button's life.
                button.narration = narration.apply(null);
            }
            // Copied even when null, which leaves the button without a tooltip.
            button.tooltip = tooltip;
            return button;
        }
    }
}
