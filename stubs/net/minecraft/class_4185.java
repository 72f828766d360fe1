// Stand-in for a Minecraft 1.16 button (class_4185): a click runs its action.
package net.minecraft;

import java.util.function.Consumer;

public class class_4185 extends class_339 {
	private final Consumer<class_4185> action;

	public class_4185(int x, int y, int width, int height, class_2561 message, Consumer<class_4185> action) {
		super(x, y, width, height, message);
		this.action = action;
	}

	@Override
	public void method_25348(double x, double y) { action.accept(this); }
}
