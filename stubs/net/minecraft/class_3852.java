// Stand-in for a Minecraft 1.16 villager profession (class_3852): its id is in the professions registry.
package net.minecraft;

public class class_3852 {
}
