// Stand-in for Minecraft 1.16's list of trade offers (class_1916).
package net.minecraft;

import java.util.ArrayList;

public class class_1916 extends ArrayList<class_1914> {
}
