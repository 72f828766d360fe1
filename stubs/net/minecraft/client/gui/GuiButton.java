// Stand-in for a Minecraft 1.8.9 button: id, bounds, text and whether it is enabled.
package net.minecraft.client.gui;

public class GuiButton {
    public final int field_146127_k;
    public int field_146128_h, field_146129_i, field_146120_f, field_146121_g;
    public boolean field_146124_l = true;
    public String field_146126_j;

    public GuiButton(int id, int x, int y, int width, int height, String text) {
        field_146127_k = id;
        field_146128_h = x;
        field_146129_i = y;
        field_146120_f = width;
        field_146121_g = height;
        field_146126_j = text;
    }

    /**
     * Has no visibility check, unlike the game's button, which must also be visible.
     */
    public boolean func_146116_c(int x, int y) { return field_146124_l && x >= field_146128_h && y >= field_146129_i && x < field_146128_h + field_146120_f && y < field_146129_i + field_146121_g; }
}
