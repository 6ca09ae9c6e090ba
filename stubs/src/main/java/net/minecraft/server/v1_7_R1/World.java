// Stand-in for CraftBukkit 1.7.2 (net.minecraft.server v1_7_R1): a world of chunks, made when first asked for.
// Lighting, physics and tile entities are no-ops.
package net.minecraft.server.v1_7_R1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class World {
	public final WorldProvider worldProvider = new WorldProvider();
	public boolean isStatic, callingPlaceEvent;
	public final Map<Long, Chunk> chunks = new ConcurrentHashMap<Long, Chunk>();

	static long key(int x, int z) {
		return (long) x << 32 | (z & 0xffffffffL);
	}

	public boolean isLoaded(int x, int z) {
		return chunks.containsKey(key(x, z));
	}

	public Chunk getChunkAt(final int x, final int z) {
		return chunks.computeIfAbsent(key(x, z), k -> new Chunk(this, x, z));
	}

	public void p(int x, int y, int z) {
	}

	public void setTileEntity(int x, int y, int z, TileEntity tileEntity) {
	}
}
