// Stand-in for CraftBukkit 1.7.2 (net.minecraft.server v1_7_R1): g is true for a world without sky.
package net.minecraft.server.v1_7_R1;

public class WorldProvider {
	public boolean g;
}
