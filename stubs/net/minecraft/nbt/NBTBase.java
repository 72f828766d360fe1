// Stand-in for a Minecraft 1.8.9 tag: a leaf tag gives its text by toString().
package net.minecraft.nbt;

public class NBTBase {
    private final String text;

    public NBTBase(String text) { this.text = text; }

    @Override
    public String toString() { return text; }
}
