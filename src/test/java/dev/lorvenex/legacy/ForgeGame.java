package dev.lorvenex.legacy;

import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.lorvenex.Stdout;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiMerchant;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.village.MerchantRecipeList;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;

import org.lwjgl.input.Keyboard;

/** Plays the Forge host for one test: a fresh game with LorveNex started on a game folder. */
final class ForgeGame {
    static final String SCOPE = "server:play.example.net:25565";
    static final Item PAPER = Item.field_150901_e.register("minecraft:paper", new Item("Paper"));
    static final Item BOOK = Item.field_150901_e.register("minecraft:enchanted_book", new Item("Enchanted Book"));
    final Path dir;
    final Minecraft mc;
    final LorveNexMod mod;

    ForgeGame(Path dir) {
        this.dir = dir;
        mc = Minecraft.start(dir.toFile());
        mod = new LorveNexMod();
        mod.init(new FMLInitializationEvent());
    }

    ForgeGame join() throws IOException {
        mc.joinServer("play.example.net", 0);
        mc.tick();
        return this;
    }

    static ItemStack stack(Item item, int count) { return new ItemStack(item, count, 0, null); }

    /** Paper for an emerald (3 of 16 uses), and emeralds and a book for a Mending book. */
    static MerchantRecipeList offers(int price) {
        MerchantRecipeList offers = new MerchantRecipeList();
        offers.add(new MerchantRecipe(stack(PAPER, 24), null, stack(Items.field_151166_bC, 1), 3, 16));
        ItemStack mending = stack(BOOK, 1);
        mending.lore.add("\u00a77Mending I");
        offers.add(new MerchantRecipe(stack(Items.field_151166_bC, price), stack(BOOK, 1), mending, 0, 12));
        return offers;
    }

    EntityVillager villager(String name, MerchantRecipeList offers) { return new EntityVillager(mc.field_71441_e, name, 1, offers, 0, 10, 64, 20); }

    /** Uses the villager when asked, then shows its trading screen. */
    void trade(EntityVillager villager, boolean used) {
        if (used) mc.interact(villager);
        mc.func_147108_a(new GuiMerchant(villager));
    }

    /** Trades with the villager, ticks, closes the screen and ticks. */
    ForgeGame record(EntityVillager villager, boolean used) {
        trade(villager, used);
        mc.tick();
        mc.field_71439_g.func_71053_j();
        mc.tick();
        return this;
    }

    /** V with no screen open. */
    ForgeGame ledgerScreen() throws IOException {
        mc.pressKey('v', Keyboard.KEY_V);
        mc.tick();
        return this;
    }

    GuiButton button(String text) {
        for (GuiButton b : mc.field_71462_r.field_146292_n) if (b.field_146126_j.equals(text)) return b;
        throw new AssertionError("No button " + text);
    }

    void click(String text) throws IOException {
        GuiButton b = button(text);
        assertTrue(b.field_146124_l, text + " is disabled");
        mc.click(b.field_146128_h + 1, b.field_146129_i + 1);
    }

    void type(String text) throws IOException { for (char c : text.toCharArray()) mc.pressKey(c, 0); }

    /** Clears the focused field of the Edit screen, types the text and saves it. */
    void edit(String button, String text) throws IOException {
        click(button);
        for (int i = 0; i < 64; i++) mc.pressKey('\0', 14);
        type(text);
        click("Save");
    }

    String draw() { return Stdout.of(() -> mc.draw(0, 0)); }

    /** The trade lines that the ledger screen draws, in order. */
    List<String> rows() { return Arrays.stream(draw().split("\n")).filter(line -> line.contains(" -> ")).toList(); }

    /** The ledger as saved for the server scope. */
    LedgerData saved() {
        LedgerData data = new LedgerData(dir.resolve("config/lorvenex/forge-1.8.9"));
        data.context(SCOPE);
        return data;
    }
}
