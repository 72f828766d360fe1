// Stand-in for Minecraft's renderer (RenderSystem): there is no renderer, so a scissor clips nothing.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
	public static void enableScissor(int x, int y, int width, int height) {}
	public static void disableScissor() {}
}
