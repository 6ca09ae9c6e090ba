// Stand-in for CraftBukkit 1.7.2 (v1_7_R1): the Bukkit world, kept in the chunk sections of its
// net.minecraft.server world, so Bukkit's setTypeIdAndData and a write straight into a chunk land in one store.
package org.bukkit.craftbukkit.v1_7_R1;

import net.minecraft.server.v1_7_R1.ChunkSection;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;

public class CraftWorld implements World {
	private final net.minecraft.server.v1_7_R1.World handle = new net.minecraft.server.v1_7_R1.World();

	public net.minecraft.server.v1_7_R1.World getHandle() {
		return handle;
	}

	public boolean isChunkLoaded(int x, int z) {
		return handle.isLoaded(x, z);
	}

	/**
	 * Ignores generate; Bukkit gives false for an ungenerated chunk when generate is false.
	 */
	public boolean loadChunk(int x, int z, boolean generate) {
		handle.getChunkAt(x, z);
		return true;
	}

	public Block getBlockAt(final int x, final int y, final int z) {
		return new Block() {
			public boolean setTypeIdAndData(int type, byte data, boolean applyPhysics) {
				ChunkSection section = handle.getChunkAt(x >> 4, z >> 4).i()[y >> 4];
				section.setTypeId(x & 15, y & 15, z & 15, net.minecraft.server.v1_7_R1.Block.e(type));
				section.setData(x & 15, y & 15, z & 15, data);
				return true;
			}

			public Location getLocation() {
				return new Location(CraftWorld.this, x, y, z);
			}
		};
	}
}
