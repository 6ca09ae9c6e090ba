// Stand-in for CraftBukkit 1.7.2 (Bukkit API): whoever types a command.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
