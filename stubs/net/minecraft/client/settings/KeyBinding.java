// Stand-in for a Minecraft 1.8.9 key binding: counts the presses of its key.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.List;

public class KeyBinding {
    private static final List<KeyBinding> ALL = new ArrayList<KeyBinding>();
    private final int code;
    private int presses;

    public KeyBinding(String description, int code, String category) {
        this.code = code;
        ALL.add(this);
    }

    public int func_151463_i() { return code; }

    /** Takes one press. */
    public boolean func_151468_f() {
        if (presses == 0) return false;
        presses--;
        return true;
    }

    public static void press(int key) { for (KeyBinding binding : ALL) if (binding.code == key) binding.presses++; }

    public static void clearAll() { ALL.clear(); }
}
