// Stand-in for a Minecraft 1.8.9 world: whether it is the client's.
package net.minecraft.world;

public class World {
    public final boolean field_72995_K;

    public World(boolean client) { field_72995_K = client; }
}
