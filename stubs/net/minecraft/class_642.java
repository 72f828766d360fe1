// Stand-in for Minecraft 1.16's server list entry (class_642): its name and address.
package net.minecraft;

public class class_642 {
	public String field_3752;
	public String field_3761;

	public class_642(String name, String address) {
		field_3752 = name;
		field_3761 = address;
	}
}
