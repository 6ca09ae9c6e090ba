// Stand-in for CraftBukkit 1.7.2 (net.minecraft.server v1_7_R1): the named block types.
package net.minecraft.server.v1_7_R1;

public class Blocks {
	public static final Block AIR = Block.e(0);
}
