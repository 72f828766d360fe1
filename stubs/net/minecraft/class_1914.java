// Stand-in for a Minecraft 1.16 trade offer (class_1914): two inputs, a result and its uses.
package net.minecraft;

public class class_1914 {
	private final class_1799 first, second, result;
	private final int maxUses;
	public int uses;

	/** second is an empty stack when the offer takes one input. */
	public class_1914(class_1799 first, class_1799 second, class_1799 result, int uses, int maxUses) {
		this.first = first;
		this.second = second;
		this.result = result;
		this.uses = uses;
		this.maxUses = maxUses;
	}

	public class_1799 method_19272() { return first; }
	public class_1799 method_8247() { return second; }
	public class_1799 method_8250() { return result; }
	public int method_8249() { return uses; }
	public int method_8248() { return maxUses; }
	public boolean method_8255() { return uses >= maxUses; }
}
