// Stand-in for Minecraft 1.16's text (class_2561).
package net.minecraft;

public interface class_2561 {
	String getString();
	class_5250 method_27661();
}
