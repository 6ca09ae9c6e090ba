// Stand-in for CraftBukkit 1.7.2 (net.minecraft.server v1_7_R1): 16 x 256 x 16 blocks in 16 sections.
// Every section is made with the chunk, so two threads writing at once never replace each other's section.
package net.minecraft.server.v1_7_R1;

public class Chunk {
	public final World world;
	public final int locX, locZ;
	public int[] b = new int[256];
	public int[] heightMap = new int[256];
	public boolean n;
	private final ChunkSection[] sections = new ChunkSection[16];

	public Chunk(World world, int x, int z) {
		this.world = world;
		locX = x;
		locZ = z;
		for (int s = 0; s < sections.length; s++)
			sections[s] = new ChunkSection(s << 4, !world.worldProvider.g);
	}

	public ChunkSection[] i() {
		return sections;
	}

	public Block getType(int x, int y, int z) {
		return sections[y >> 4].getTypeId(x, y & 15, z);
	}

	public int getData(int x, int y, int z) {
		return sections[y >> 4].getData(x, y & 15, z);
	}

	public TileEntity e(int x, int y, int z) {
		return null;
	}

	/**
	 * A no-op here; the real chunk builds its height map and sky light.
	 */
	public void initLighting() {
	}
}
