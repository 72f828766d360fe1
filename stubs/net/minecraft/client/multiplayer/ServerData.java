// Stand-in for Minecraft 1.8.9's server data: its name and address.
package net.minecraft.client.multiplayer;

public class ServerData {
    public String field_78847_a;
    public String field_78845_b;

    public ServerData(String name, String address) {
        field_78847_a = name;
        field_78845_b = address;
    }
}
