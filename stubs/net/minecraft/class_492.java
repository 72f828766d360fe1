// Stand-in for Minecraft 1.16's trading screen (class_492): a screen over a merchant handler.
package net.minecraft;

public class class_492 extends class_437 {
	private final class_1728 handler;

	public class_492(class_1728 handler, class_2561 title) {
		super(title);
		this.handler = handler;
	}

	public class_1728 method_17577() { return handler; }
}
