// Stand-in for CraftBukkit 1.7.2 (net.minecraft.server v1_7_R1): a block type that holds a tile entity.
package net.minecraft.server.v1_7_R1;

public abstract class BlockContainer extends Block implements IContainer {
	BlockContainer(int id) {
		super(id);
	}
}
