// Stand-in for Forge's screen events: a key on the open screen, before the screen has it.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.fml.common.eventhandler.Event;

public class GuiScreenEvent extends Event {
    public final GuiScreen gui;

    public GuiScreenEvent(GuiScreen gui) { this.gui = gui; }

    public static class KeyboardInputEvent extends GuiScreenEvent {
        public KeyboardInputEvent(GuiScreen gui) { super(gui); }

        public static class Pre extends KeyboardInputEvent {
            public Pre(GuiScreen gui) { super(gui); }
        }
    }
}
