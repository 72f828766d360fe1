// Stand-in for Minecraft 1.16's drawing helper (class_332): drawing writes the drawn text to standard output.
package net.minecraft;

public class class_332 {
	public static void method_27534(class_4587 pose, class_327 font, class_2561 text, int x, int y, int color) { System.out.println(text.getString()); }
	public static void method_27535(class_4587 pose, class_327 font, class_2561 text, int x, int y, int color) { System.out.println(text.getString()); }
	public static void method_25303(class_4587 pose, class_327 font, String text, int x, int y, int color) { System.out.println(text); }
	public static void method_25294(class_4587 pose, int left, int top, int right, int bottom, int color) {}
}
