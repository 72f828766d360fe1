// Stand-in for a Minecraft 1.8.9 compound tag.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class NBTTagCompound extends NBTBase {
    private final Map<String, NBTBase> entries = new LinkedHashMap<String, NBTBase>();

    public NBTTagCompound() { super("{}"); }

    /**
     * Chains; the real compound has setTag, which returns nothing.
     */
    public NBTTagCompound put(String key, NBTBase value) {
        entries.put(key, value);
        return this;
    }

    public Set<String> func_150296_c() { return entries.keySet(); }
    public NBTBase func_74781_a(String key) { return entries.get(key); }

    @Override
    public String toString() { return entries.toString(); }
}
