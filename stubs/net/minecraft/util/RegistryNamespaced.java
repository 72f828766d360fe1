// Stand-in for a Minecraft 1.8.9 registry: the names of its entries.
package net.minecraft.util;

import java.util.IdentityHashMap;
import java.util.Map;

public class RegistryNamespaced<V> {
    private final Map<V, String> names = new IdentityHashMap<V, String>();

    public V register(String name, V value) {
        names.put(value, name);
        return value;
    }

    public String func_177774_c(V value) { return names.get(value); }
}
