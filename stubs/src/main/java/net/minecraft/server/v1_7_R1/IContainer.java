// Stand-in for CraftBukkit 1.7.2 (net.minecraft.server v1_7_R1): makes the tile entity of a block type.
package net.minecraft.server.v1_7_R1;

public interface IContainer {
	TileEntity a(World world, int data);
}
