// Stand-in for a Minecraft 1.8.9 item: its display name; its registry name is in field_150901_e.
package net.minecraft.item;

import net.minecraft.util.RegistryNamespaced;

public class Item {
    public static final RegistryNamespaced<Item> field_150901_e = new RegistryNamespaced<Item>();
    final String name;

    public Item(String name) { this.name = name; }
}
