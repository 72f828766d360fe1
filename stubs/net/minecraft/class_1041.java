// Stand-in for Minecraft 1.16's window (class_1041): a fixed 1280 x 800 window at GUI scale 2.
package net.minecraft;

public class class_1041 {
	public int method_4486() { return 640; }
	public int method_4502() { return 400; }
	public double method_4495() { return 2; }
	public int method_4506() { return 800; }
}
