// Stand-in for a Minecraft 1.8.9 text field: takes typed characters and Backspace (14) while focused.
package net.minecraft.client.gui;

public class GuiTextField {
    private final FontRenderer font;
    private final int x, y, width, height;
    private String text = "";
    private int maximum = 32;
    private boolean focused;

    public GuiTextField(int id, FontRenderer font, int x, int y, int width, int height) {
        this.font = font;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Unlike the game's field, text already longer than the new maximum is not cut.
     */
    public void func_146203_f(int maximum) { this.maximum = maximum; }
    public void func_146180_a(String value) { text = value.length() > maximum ? value.substring(0, maximum) : value; }
    public String func_146179_b() { return text; }
    public void func_146195_b(boolean focus) { focused = focus; }
    public boolean func_146206_l() { return focused; }
    public void func_146194_f() { if (!text.isEmpty()) font.func_175063_a(text, x + 4, y + 6, 0xE0E0E0); }
    public void func_146192_a(int mouseX, int mouseY, int button) { focused = mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height; }

    /** Whether the field took the key. */
    public boolean func_146201_a(char c, int key) {
        if (!focused) return false;
        // Edits only at the end of the text, whereas the game's field has a cursor and copy and
        // paste keys.
        if (key == 14) {
            if (!text.isEmpty()) text = text.substring(0, text.length() - 1);
            return true;
        }
        if (c < ' ' || c == 127) return false;
        func_146180_a(text + c);
        return true;
    }
}
