// Stand-in for CraftBukkit 1.7.2 (Bukkit API): a command that plugin.yml declares.
package org.bukkit.command;

public class Command {
	private final String usage;

	public Command(String usage) {
		this.usage = usage;
	}

	public String getUsage() {
		return usage;
	}
}
