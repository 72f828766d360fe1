// Stand-in for the Minecraft 1.8.9 client with Forge, not the game: it holds the world, player and open
// screen, and plays the host's part, posting ticks, keys, clicks and drawing to screens and event buses.
package net.minecraft.client;

import java.io.File;
import java.io.IOException;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.integrated.IntegratedServer;
import net.minecraft.world.World;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.EntityInteractEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.input.Keyboard;

public class Minecraft {
    private static Minecraft instance;
    public final File field_71412_D;
    public World field_71441_e;
    public EntityPlayer field_71439_g;
    public GuiScreen field_71462_r;
    public final FontRenderer field_71466_p = new FontRenderer();
    public final GameSettings field_71474_y = new GameSettings();
    private IntegratedServer server;
    private ServerData serverData;

    private Minecraft(File gameDir) { field_71412_D = gameDir; }

    public static Minecraft func_71410_x() { return instance; }

    /** Starts a new game on a game folder: no subscriber, key binding or world is left from before. */
    public static Minecraft start(File gameDir) {
        MinecraftForge.EVENT_BUS.clear();
        FMLCommonHandler.instance().bus().clear();
        KeyBinding.clearAll();
        return instance = new Minecraft(gameDir);
    }

    public boolean func_71356_B() { return server != null; }
    public IntegratedServer func_71401_C() { return server; }
    public ServerData func_147104_D() { return serverData; }

    public void joinServer(String address, int dimension) {
        server = null;
        serverData = new ServerData(address);
        enter(dimension);
    }

    public void openSave(String folderName, int dimension) {
        server = new IntegratedServer(folderName);
        serverData = null;
        enter(dimension);
    }

    private void enter(int dimension) {
        field_71441_e = new World(true);
        field_71439_g = new EntityPlayer(field_71441_e, "Player", dimension, 0, 64, 0);
    }

    public void leave() {
        func_147108_a(null);
        World world = field_71441_e;
        field_71441_e = null;
        field_71439_g = null;
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload(world));
    }

    public void interact(Entity target) { MinecraftForge.EVENT_BUS.post(new EntityInteractEvent(field_71439_g, target)); }

    /** The old screen is closed; the new one is sized to the 640 x 480 window and initialised. */
    public void func_147108_a(GuiScreen screen) {
        if (field_71462_r != null) field_71462_r.func_146281_b();
        field_71462_r = screen;
        if (screen != null) screen.func_146280_a(this, 640, 480);
    }

    public void tick() {
        FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** A key goes to the open screen unless a subscriber cancels it; with no screen, to the key bindings. */
    public void pressKey(char character, int key) throws IOException {
        Keyboard.event(key, true);
        GuiScreen screen = field_71462_r;
        if (screen == null) KeyBinding.press(key);
        else if (!MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.KeyboardInputEvent.Pre(screen))) screen.key(character, key);
    }

    public void click(int x, int y) throws IOException {
        if (field_71462_r != null) field_71462_r.click(x, y);
    }

    public void draw(int mouseX, int mouseY) {
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(RenderGameOverlayEvent.ElementType.ALL));
        if (field_71462_r != null) field_71462_r.func_73863_a(mouseX, mouseY, 0);
    }
}
