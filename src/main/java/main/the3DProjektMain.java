package main;

import interpreter.OBJtoPNG;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

/*
 * This main class should watch out for the commands of the player / command blocks.
 */
public class the3DProjektMain extends JavaPlugin
{

	@Override
	public void onEnable() {
		System.out.println("Th3d!");
	}

	@Override
	public void onDisable() {
		System.out.println("!Th3d");
	}

	@Override
	public boolean onCommand (CommandSender sender, Command cmd, String label, String[] args)
	{
		// Commands run on their own thread so the server thread returns at once; returning false
		// with no argument makes Bukkit show the usage.
		if (args.length == 0 || args[0] == null) {return false;}
		new Thread(new theAllRunnable(sender, cmd, label, args, new OBJtoPNG())).start();
		return true;
	}
}
