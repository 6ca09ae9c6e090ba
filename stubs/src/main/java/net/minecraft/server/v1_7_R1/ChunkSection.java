// Stand-in for CraftBukkit 1.7.2 (net.minecraft.server v1_7_R1): the type and data of 16 x 16 x 16 blocks.
package net.minecraft.server.v1_7_R1;

public class ChunkSection {
	private final byte[] types = new byte[4096];
	private final byte[] data = new byte[4096];

	/**
	 * Ignores both arguments; the real section keeps y and sky light.
	 */
	public ChunkSection(int y, boolean sky) {
	}

	static int index(int x, int y, int z) {
		return y << 8 | z << 4 | x;
	}

	public Block getTypeId(int x, int y, int z) {
		return Block.e(types[index(x, y, z)] & 0xff);
	}

	public void setTypeId(int x, int y, int z, Block block) {
		types[index(x, y, z)] = (byte) block.id;
	}

	public int getData(int x, int y, int z) {
		return data[index(x, y, z)];
	}

	public void setData(int x, int y, int z, int value) {
		data[index(x, y, z)] = (byte) value;
	}
}
