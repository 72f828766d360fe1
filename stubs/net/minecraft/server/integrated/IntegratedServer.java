// Stand-in for Minecraft 1.8.9's integrated server: only the name of its folder under saves/.
package net.minecraft.server.integrated;

public class IntegratedServer {
    private final String folder;

    public IntegratedServer(String folder) { this.folder = folder; }

    public String func_71270_I() { return folder; }
}
