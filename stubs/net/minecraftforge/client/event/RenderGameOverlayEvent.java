// Stand-in for Forge's overlay drawing events.
package net.minecraftforge.client.event;

import net.minecraftforge.fml.common.eventhandler.Event;

public class RenderGameOverlayEvent extends Event {
    /**
     * Only ALL; Forge lists every overlay element.
     */
    public enum ElementType { ALL }

    public final ElementType type;

    public RenderGameOverlayEvent(ElementType type) { this.type = type; }

    public static class Post extends RenderGameOverlayEvent {
        public Post(ElementType type) { super(type); }
    }
}
