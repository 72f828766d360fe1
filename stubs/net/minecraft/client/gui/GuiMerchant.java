// Stand-in for Minecraft 1.8.9's trading screen: it keeps its merchant in a private field.
package net.minecraft.client.gui;

import net.minecraft.entity.IMerchant;

public class GuiMerchant extends GuiScreen {
    private final IMerchant merchant;

    public GuiMerchant(IMerchant merchant) { this.merchant = merchant; }
}
