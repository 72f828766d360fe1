// Example: plays the Fabric host for LorveNex on the stand-ins in stubs/, and nothing more. It starts the
// entry point named in fabric.mod.json, joins a server, records a villager's trades and draws the directory.
package host;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_1646;
import net.minecraft.class_1728;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1914;
import net.minecraft.class_1916;
import net.minecraft.class_2378;
import net.minecraft.class_310;
import net.minecraft.class_3852;
import net.minecraft.class_492;

public final class FabricHost {
	public static void main(String[] args) throws Exception {
		class_310 client = class_310.start(Path.of(args.length > 0 ? args[0] : "run/fabric"));
		try (var mod = new InputStreamReader(FabricHost.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
			String entry = JsonParser.parseReader(mod).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("client").get(0).getAsString();
			((ClientModInitializer) Class.forName(entry).getDeclaredConstructor().newInstance()).onInitializeClient();
		}
		client.joinServer("play.example.net", "Example server", "minecraft:overworld");
		client.tick();

		class_1792 emerald = class_2378.field_11142.register("minecraft:emerald", new class_1792("Emerald"));
		class_1792 paper = class_2378.field_11142.register("minecraft:paper", new class_1792("Paper"));
		class_1792 book = class_2378.field_11142.register("minecraft:enchanted_book", new class_1792("Enchanted Book"));
		class_1916 offers = new class_1916();
		offers.add(new class_1914(new class_1799(paper, 24, null), new class_1799(null, 0, null), new class_1799(emerald, 1, null), 3, 16));
		offers.add(new class_1914(new class_1799(emerald, 12, null), new class_1799(book, 1, null), new class_1799(book, 1, null).enchant(new class_1887("Mending"), 1), 0, 12));
		class_1646 villager = new class_1646(client.field_1687, "Librarian", class_2378.field_17167.register("minecraft:librarian", new class_3852()), 10, 64, 20);

		client.useEntity(villager);
		client.method_1507(new class_492(new class_1728(offers), villager.method_5477()));
		client.tick();
		client.field_1724.method_7346();
		client.tick();
		client.pressKey('V');
		client.tick();
		client.render(0, 0);
		client.stop();
	}
}
