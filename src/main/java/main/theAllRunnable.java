/*
 * Runs one command on its own thread. It takes a location from the player's position or the
 * command block's block. If the sender is neither, only "dia" is accepted. "dia" toggles the
 * shared fast flag and "help" prints usage. Any other first argument loads the model through
 * base.main(args) and builds a Builder there, with optional size from args[1] and start from
 * args[2]. It then runs theSecondRunnable on a second thread while this thread calls bui.create.
 */
package main;

import interpreter.Builder;
import interpreter.OBJtoPNG;

import java.io.IOException;

import org.bukkit.Location;
import org.bukkit.command.BlockCommandSender;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class theAllRunnable implements Runnable
{
	OBJtoPNG base;
	
	CommandSender sender;
	Command cmd;
	String label;
	String[] args;
	
	public theAllRunnable(CommandSender sender, Command cmd, String label, String[] args, OBJtoPNG nbase) {this.sender=sender; this.cmd=cmd; this.label=label; this.args=args; this.base=nbase;}
	
	/**
	 * Read by theSecondRunnable.setBlockFast on the builder threads, and flipped by any later
	 * "dia" command running on a different thread.
	 */
	public static volatile boolean fast=false;
	
	@Override
	public void run()
	{
		boolean player = sender instanceof Player;
		Player p = null;
		Location l;
		if (player)
		{
			p = ((Player)sender);
			l = p.getLocation();
		}
		else if(sender instanceof BlockCommandSender)
		{
			l = ((BlockCommandSender)sender).getBlock().getLocation();
			System.out.println("Commandblock");
		}
		else {
			System.out.println("Other command");
			// Console and other senders get no location, so l stays null and is never used because
			// "dia" returns at the switch.
			if (args[0].equals("dia"))
			{
				l = null;
			}
			else return;
		}
		switch(args[0])
		{
		case "dia":
			fast=!fast;
			if (player)
				p.sendMessage("setBlocksFast to "+(fast? "true" : "false"));
			return;
		case "help":
			if (player)
				p.sendMessage("/th3d -filename(C:/user/xxx/file.obj)- to set file.obj + file.mtl to your Modell! A first number will set the relativ size.\nThe second parameter can be the startnumber.");
			return;
		}
		if (player)
			p.sendMessage("Create Diamond!");
		try {
			System.out.println("---------------------------------------------------------------------------");
			System.out.println("Position: "+l.getBlockX()+" : "+l.getBlockY()+" : "+l.getBlockZ());
			base.main(args);
			Builder bui = new Builder(l.getWorld(),l,base);
			if (args.length>1) {bui.size=OBJtoPNG.doubleFromString(args[1]);}
			if (args.length>2) {bui.start=OBJtoPNG.intFromString(args[2]);}
			Thread th = new Thread(new theSecondRunnable(bui,base));
			th.start();
			// Gives the second thread a 100 ms start before bui.create runs here. Both threads
			// then work through base.f at the same time.
			Thread.sleep(100);
			bui.create();
			if (!th.isAlive())
			{
				th.stop();
				th=null;
			}
			if (player) {p.sendMessage("Size: "+base.f.size());}
		} catch (InterruptedException | IOException e) {e.printStackTrace();}
	}
}
