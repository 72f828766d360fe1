// Stand-in for Minecraft 1.8.9's items: the emerald.
package net.minecraft.init;

import net.minecraft.item.Item;

public class Items {
    public static final Item field_151166_bC = Item.field_150901_e.register("minecraft:emerald", new Item("Emerald"));
}
