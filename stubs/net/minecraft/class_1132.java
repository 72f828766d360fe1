// Stand-in for Minecraft 1.16's integrated server (class_1132): only its save folder.
package net.minecraft;

import java.nio.file.Path;

public class class_1132 {
	private final Path folder;

	public class_1132(Path folder) { this.folder = folder; }

	public Path method_27050(class_5218 part) { return folder.resolve(part.path); }
}
