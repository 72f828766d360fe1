/*
 * Holds one class_4587 so screens can call instance drawing methods. Text and fill calls forward
 * that pose to static class_332 methods. Item and scissor calls go through the client from
 * class_310.method_1551() instead of the pose. The pose is its only state.
 */
package dev.lorvenex.client.legacy;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1041;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4587;

/** Small drawing adaptation layer over a pose stack. */
public final class LegacyGraphics {
    /**
     * Public so LegacyScreen can pass the same stack back to the base render method.
     */
    public final class_4587 pose;

    public LegacyGraphics(final class_4587 pose) {
        this.pose = pose;
    }

    public void drawCenteredString(
            final class_327 font,
            final class_2561 text,
            final int x,
            final int y,
            final int color) {
        class_332.method_27534(pose, font, text, x, y, color);
    }

    public void drawString(
            final class_327 font,
            final class_2561 text,
            final int x,
            final int y,
            final int color) {
        class_332.method_27535(pose, font, text, x, y, color);
    }

    /** Current GUI-scaled window width. */
    public int guiWidth() {
        return class_310.method_1551().method_22683().method_4486();
    }

    /**
     * String overload; the class_2561 overload above takes text objects instead.
     */
    public void drawString(
            final class_327 font,
            final String text,
            final int x,
            final int y,
            final int color) {
        class_332.method_25303(pose, font, text, x, y, color);
    }

    public void fill(
            final int left,
            final int top,
            final int right,
            final int bottom,
            final int color) {
        class_332.method_25294(pose, left, top, right, bottom, color);
    }

    public void renderItem(final class_1799 item, final int x, final int y) {
        // The pose is not passed to this call or to the decorations call below.
        class_310.method_1551().method_1480().method_4023(item, x, y);
    }

    public void renderItemDecorations(
            final class_327 font,
            final class_1799 item,
            final int x,
            final int y) {
        class_310.method_1551().method_1480().method_4025(font, item, x, y);
    }

    public void enableScissor(
            final int left,
            final int top,
            final int right,
            final int bottom) {
        // Converts GUI coordinates to window pixels with the y axis measured from the bottom.
        // Example: scale 2, method_4506() 480, left 10, top 20, right 110, bottom 70 gives x 20, y
        // 480 - 140 = 340, width 200 and height 100.
        final class_1041 window = class_310.method_1551().method_22683();
        final double scale = window.method_4495();
        RenderSystem.enableScissor(
                (int) (left * scale),
                (int) (window.method_4506() - bottom * scale),
                (int) ((right - left) * scale),
                (int) ((bottom - top) * scale));
    }

    public void disableScissor() {
        RenderSystem.disableScissor();
    }
}
