// Stand-in for CraftBukkit 1.7.2 (Bukkit API): a world, only the members Th3d calls.
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
	boolean isChunkLoaded(int x, int z);

	boolean loadChunk(int x, int z, boolean generate);

	Block getBlockAt(int x, int y, int z);
}
