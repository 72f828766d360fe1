// Stand-in for Minecraft 1.8.9's font: every character is 6 pixels wide; drawing writes the text to
// standard output.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class FontRenderer {
    /** The longest prefix that fits the width. */
    public String func_78269_a(String text, int width) { return text.substring(0, Math.max(0, Math.min(text.length(), width / 6))); }

    public int func_175063_a(String text, float x, float y, int color) {
        System.out.println(text);
        return text.length() * 6;
    }

    public void func_78279_b(String text, int x, int y, int width, int color) { for (String line : func_78271_c(text, width)) func_175063_a(line, x, y, color); }

    /** Breaks at the last space that fits, or mid-word where none does. */
    public List<String> func_78271_c(String text, int width) {
        List<String> lines = new ArrayList<String>();
        int fit = Math.max(1, width / 6);
        while (text.length() > fit) {
            int cut = text.lastIndexOf(' ', fit);
            if (cut <= 0) cut = fit;
            lines.add(text.substring(0, cut));
            text = text.substring(cut).trim();
        }
        lines.add(text);
        return lines;
    }
}
