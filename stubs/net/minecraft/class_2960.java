// Stand-in for Minecraft 1.16's namespaced id (class_2960).
package net.minecraft;

public class class_2960 {
	private final String namespace, path;

	public class_2960(String namespace, String path) {
		this.namespace = namespace;
		this.path = path;
	}

	@Override
	public String toString() { return namespace + ":" + path; }
}
