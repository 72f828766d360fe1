// Stand-in for a Minecraft 1.8.9 screen: sized and initialised when shown, draws its buttons, presses the
// enabled button under a click, and closes on Escape.
package net.minecraft.client.gui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import org.lwjgl.input.Keyboard;

public class GuiScreen {
    public Minecraft field_146297_k;
    public FontRenderer field_146289_q;
    public int field_146294_l, field_146295_m;
    public List<GuiButton> field_146292_n = new ArrayList<GuiButton>();

    public void func_146280_a(Minecraft mc, int width, int height) {
        field_146297_k = mc;
        field_146289_q = mc.field_71466_p;
        field_146294_l = width;
        field_146295_m = height;
        field_146292_n.clear();
        func_73866_w_();
    }

    public void func_73866_w_() {}
    public void func_73863_a(int mouseX, int mouseY, float partial) { for (GuiButton button : field_146292_n) field_146289_q.func_175063_a(button.field_146126_j, button.field_146128_h, button.field_146129_i, 0xFFFFFF); }
    public void func_146276_q_() {}
    public void func_73732_a(FontRenderer font, String text, int x, int y, int color) { font.func_175063_a(text, x - text.length() * 3, y, color); }
    public void func_73731_b(FontRenderer font, String text, int x, int y, int color) { font.func_175063_a(text, x, y, color); }
    public static void func_73734_a(int left, int top, int right, int bottom, int color) {}

    protected void func_73864_a(int x, int y, int button) throws IOException {
        // Posts no Forge action-performed events and plays no press sound, unlike the game's
        // screen.
        if (button == 0) for (GuiButton b : new ArrayList<GuiButton>(field_146292_n)) if (b.func_146116_c(x, y)) {
            func_146284_a(b);
            return;
        }
    }

    protected void func_146284_a(GuiButton button) throws IOException {}

    /**
     * After closing on Escape, the game also gives focus back to the game; this stub does not.
     */
    protected void func_73869_a(char c, int key) throws IOException { if (key == Keyboard.KEY_ESCAPE) field_146297_k.func_147108_a(null); }

    /** The host's way in for a click and a key. */
    public void click(int x, int y) throws IOException { func_73864_a(x, y, 0); }
    public void key(char c, int key) throws IOException { func_73869_a(c, key); }

    public void func_146281_b() {}
    public boolean func_73868_f() { return true; }
}
