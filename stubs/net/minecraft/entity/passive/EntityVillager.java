// Stand-in for a Minecraft 1.8.9 villager: a merchant with a profession number and its offers.
package net.minecraft.entity.passive;

import net.minecraft.entity.Entity;
import net.minecraft.entity.IMerchant;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.village.MerchantRecipeList;
import net.minecraft.world.World;

public class EntityVillager extends Entity implements IMerchant {
    private final int profession;
    private final MerchantRecipeList offers;

    public EntityVillager(World world, String name, int profession, MerchantRecipeList offers, int dimension, double x, double y, double z) {
        super(world, name, dimension, x, y, z);
        this.profession = profession;
        this.offers = offers;
    }

    /**
     * Gives the offers as passed, even null; the real one builds missing offers first.
     */
    public MerchantRecipeList func_70934_b(EntityPlayer player) { return offers; }
    public int func_70946_n() { return profession; }
}
