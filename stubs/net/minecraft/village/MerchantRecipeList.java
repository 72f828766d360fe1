// Stand-in for Minecraft 1.8.9's list of trade offers.
package net.minecraft.village;

import java.util.ArrayList;

import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class MerchantRecipeList extends ArrayList<MerchantRecipe> {
    /** The offers as a tag, whose text changes with any offer. */
    public NBTTagCompound func_77202_a() {
        NBTTagList recipes = new NBTTagList();
        for (MerchantRecipe r : this) recipes.add(new NBTTagCompound().put("buy", new NBTBase(String.valueOf(r.func_77394_a()))).put("buyB", new NBTBase(String.valueOf(r.func_77396_b())))
                .put("sell", new NBTBase(String.valueOf(r.func_77397_d()))).put("uses", new NBTBase(String.valueOf(r.uses))).put("maxUses", new NBTBase(String.valueOf(r.func_180320_f()))));
        return new NBTTagCompound().put("Recipes", recipes);
    }
}
