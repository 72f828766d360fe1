// Stand-in for Minecraft 1.16's mutable text (class_5250).
package net.minecraft;

public interface class_5250 extends class_2561 {
}
