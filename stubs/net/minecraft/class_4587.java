// Stand-in for Minecraft 1.16's pose stack (class_4587): nothing is transformed.
package net.minecraft;

public class class_4587 {
}
