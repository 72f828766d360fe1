// Stand-in for Minecraft 1.8.9's game settings: only whether the GUI is hidden.
package net.minecraft.client.settings;

public class GameSettings {
    public boolean field_74319_N;
}
