// Stand-in for a Minecraft 1.8.9 trade offer: two inputs (the second may be null), a result and its uses.
package net.minecraft.village;

import net.minecraft.item.ItemStack;

public class MerchantRecipe {
    private final ItemStack first, second, result;
    private final int maximum;
    public int uses;

    public MerchantRecipe(ItemStack first, ItemStack second, ItemStack result, int uses, int maximum) {
        this.first = first;
        this.second = second;
        this.result = result;
        this.uses = uses;
        this.maximum = maximum;
    }

    public ItemStack func_77394_a() { return first; }
    public ItemStack func_77396_b() { return second; }
    public ItemStack func_77397_d() { return result; }
    public int func_180321_e() { return uses; }
    public int func_180320_f() { return maximum; }
    public boolean func_82784_g() { return uses >= maximum; }
}
