// Stand-in for CraftBukkit 1.7.2 (net.minecraft.server v1_7_R1): a tile entity; u() is its update, a no-op.
package net.minecraft.server.v1_7_R1;

public class TileEntity {
	public void u() {
	}
}
