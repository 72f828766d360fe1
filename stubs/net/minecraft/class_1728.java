// Stand-in for Minecraft 1.16's merchant screen handler (class_1728): the offers the trading screen shows.
package net.minecraft;

public class class_1728 {
	private final class_1916 offers;

	public class_1728(class_1916 offers) { this.offers = offers; }

	public class_1916 method_17438() { return offers; }
}
