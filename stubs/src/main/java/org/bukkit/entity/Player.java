// Stand-in for CraftBukkit 1.7.2 (Bukkit API): a player typing a command.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	Location getLocation();
}
