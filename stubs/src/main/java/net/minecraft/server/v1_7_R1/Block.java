// Stand-in for CraftBukkit 1.7.2 (net.minecraft.server v1_7_R1): a block type, one instance for each id.
package net.minecraft.server.v1_7_R1;

public class Block {
	private static final Block[] byId = new Block[256];
	static {
		for (int id = 0; id < byId.length; id++)
			byId[id] = new Block(id);
	}
	public final int id;

	Block(int id) {
		this.id = id;
	}

	public static Block e(int id) {
		return byId[id];
	}

	public void f(World world, int x, int y, int z, int data) {
	}

	public void remove(World world, int x, int y, int z, Block block, int data) {
	}

	public void onPlace(World world, int x, int y, int z) {
	}
}
