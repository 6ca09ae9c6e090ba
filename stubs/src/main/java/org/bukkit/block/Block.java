// Stand-in for CraftBukkit 1.7.2 (Bukkit API): one block of a world.
package org.bukkit.block;

import org.bukkit.Location;

public interface Block {
	boolean setTypeIdAndData(int type, byte data, boolean applyPhysics);

	Location getLocation();
}
