// Stand-in for a Minecraft 1.8.9 entity: identity, name, world, dimension and position.
package net.minecraft.entity;

import java.util.UUID;

import net.minecraft.world.World;

public class Entity {
    private static int next;
    private final int id = ++next;
    private final UUID uuid = UUID.randomUUID();
    private final String name;
    public boolean field_70128_L;
    public World field_70170_p;
    public int field_71093_bK;
    public double field_70165_t, field_70163_u, field_70161_v;

    public Entity(World world, String name, int dimension, double x, double y, double z) {
        field_70170_p = world;
        this.name = name;
        field_71093_bK = dimension;
        field_70165_t = x;
        field_70163_u = y;
        field_70161_v = z;
    }

    public UUID func_110124_au() { return uuid; }
    public int func_145782_y() { return id; }
    /**
     * The name is fixed at construction; the real getter returns a custom name tag or a translated
     * name.
     */
    public String func_70005_c_() { return name; }

    public double func_70011_f(double x, double y, double z) {
        double dx = field_70165_t - x, dy = field_70163_u - y, dz = field_70161_v - z;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
}
