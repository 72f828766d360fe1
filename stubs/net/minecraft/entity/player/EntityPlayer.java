// Stand-in for the Minecraft 1.8.9 player.
package net.minecraft.entity.player;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class EntityPlayer extends Entity {
    public EntityPlayer(World world, String name, int dimension, double x, double y, double z) { super(world, name, dimension, x, y, z); }

    /** Closes the open screen. */
    public void func_71053_j() { Minecraft.func_71410_x().func_147108_a(null); }
}
