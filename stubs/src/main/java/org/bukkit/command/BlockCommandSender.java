// Stand-in for CraftBukkit 1.7.2 (Bukkit API): a command block running a command.
package org.bukkit.command;

import org.bukkit.block.Block;

public interface BlockCommandSender extends CommandSender {
	Block getBlock();
}
