// Stand-in for a Minecraft 1.8.9 list tag.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
    private final List<NBTBase> entries = new ArrayList<NBTBase>();

    public NBTTagList() { super("[]"); }

    public NBTTagList add(NBTBase value) {
        entries.add(value);
        return this;
    }

    public int func_74745_c() { return entries.size(); }
    /**
     * Throws out of range; the real returns NBTTagEnd.
     */
    public NBTBase func_179238_g(int index) { return entries.get(index); }

    @Override
    public String toString() { return entries.toString(); }
}
