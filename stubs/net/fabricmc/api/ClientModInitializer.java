// Stand-in for Fabric Loader's client entry point type, named in fabric.mod.json.
package net.fabricmc.api;

public interface ClientModInitializer {
	void onInitializeClient();
}
