// Stand-in for a Minecraft 1.8.9 item stack: item, count, damage, tag and tooltip lines after the name.
package net.minecraft.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

public class ItemStack {
    private final Item item;
    private final int damage;
    private final NBTTagCompound tag;
    public int field_77994_a;
    public final List<String> lore = new ArrayList<String>();

    public ItemStack(Item item, int count, int damage, NBTTagCompound tag) {
        this.item = item;
        field_77994_a = count;
        this.damage = damage;
        this.tag = tag;
    }

    public Item func_77973_b() { return item; }
    public int func_77960_j() { return damage; }
    public NBTTagCompound func_77978_p() { return tag; }
    /**
     * Always the item's name; the real one prefers the tag's custom name.
     */
    public String func_82833_r() { return item.name; }

    /** The name first, then the lore lines. */
    public List<String> func_82840_a(EntityPlayer player, boolean advanced) {
        // The player and advanced flag are ignored, unlike in the real tooltip.
        List<String> lines = new ArrayList<String>();
        lines.add(item.name);
        lines.addAll(lore);
        return lines;
    }

    @Override
    public String toString() { return field_77994_a + "x" + Item.field_150901_e.func_177774_c(item) + "@" + damage + (tag == null ? "" : tag.toString()) + lore; }
}
