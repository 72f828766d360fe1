// Example: plays the Forge host for LorveNex's Minecraft 1.8.9 version on the stand-ins in stubs/, and
// nothing more. It finds the mod by its @Mod annotation, joins a server, records a villager's trades and
// draws the ledger screen.
package host;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiMerchant;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.village.MerchantRecipeList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;

import org.lwjgl.input.Keyboard;

public final class ForgeHost {
    public static void main(String[] args) throws Exception {
        Minecraft mc = Minecraft.start(new File(args.length > 0 ? args[0] : "run/forge"));
        Path classes = Path.of(ForgeHost.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Path> files;
        try (Stream<Path> walk = Files.walk(classes)) {
            files = walk.filter(f -> f.toString().endsWith(".class")).collect(Collectors.toList());
        }
        for (Path file : files) {
            String name = classes.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
            Class<?> type = Class.forName(name, false, ForgeHost.class.getClassLoader());
            if (!type.isAnnotationPresent(Mod.class)) continue;
            Object mod = type.getDeclaredConstructor().newInstance();
            for (Method method : type.getMethods()) if (method.isAnnotationPresent(Mod.EventHandler.class)) method.invoke(mod, new FMLInitializationEvent());
        }
        mc.joinServer("play.example.net", 0);
        mc.tick();

        Item paper = Item.field_150901_e.register("minecraft:paper", new Item("Paper"));
        Item book = Item.field_150901_e.register("minecraft:enchanted_book", new Item("Enchanted Book"));
        ItemStack mending = new ItemStack(book, 1, 0, null);
        mending.lore.add("\u00a77Mending I");
        MerchantRecipeList offers = new MerchantRecipeList();
        offers.add(new MerchantRecipe(new ItemStack(paper, 24, 0, null), null, new ItemStack(Items.field_151166_bC, 1, 0, null), 3, 16));
        offers.add(new MerchantRecipe(new ItemStack(Items.field_151166_bC, 12, 0, null), new ItemStack(book, 1, 0, null), mending, 0, 12));
        EntityVillager villager = new EntityVillager(mc.field_71441_e, "Librarian", 1, offers, 0, 10, 64, 20);

        mc.interact(villager);
        mc.func_147108_a(new GuiMerchant(villager));
        mc.tick();
        mc.pressKey('v', Keyboard.KEY_V);
        mc.draw(0, 0);
    }
}
