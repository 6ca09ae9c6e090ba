// Stand-in for the CraftBukkit 1.7.2 server: reads plugin.yml, creates and enables the plug-in named under main:,
// and passes it the commands typed on standard input, one a line:
//   /th3d ...     typed by the player, who stands at 0 64 0 (what the plug-in sends the player is printed)
//   cb th3d ...   run by a command block at 100 64 100
//   th3d ...      typed at the console
// At "stop" or the end of input it waits for the threads the plug-in started, disables the plug-in and prints
// the blocks of its one world: a count for each id:data, and the lowest and highest x y z built.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.v1_7_R1.Chunk;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.command.BlockCommandSender;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_7_R1.CraftWorld;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public final CraftWorld world = new CraftWorld();
	public final Person player = new Person(new Location(world, 0, 64, 0));
	final CommandSender commandBlock = new CommandBlock(world.getBlockAt(100, 64, 100));
	final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			System.out.println(message);
		}
	};
	final Map<String, Command> commands = new HashMap<String, Command>();
	// the plug-in's threads start in this group, so that stop can wait for them
	final ThreadGroup threads = new ThreadGroup("plugin");
	public final JavaPlugin plugin;

	@SuppressWarnings("unchecked")
	public Server() throws Exception {
		Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		for (Map.Entry<String, Map<String, Object>> c : ((Map<String, Map<String, Object>>) yml.get("commands")).entrySet())
			commands.put(c.getKey(), new Command((String) c.getValue().get("usage")));
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop"))
			server.type(line);
		server.stop();
	}

	public void type(String line) throws InterruptedException {
		CommandSender sender = console;
		if (line.startsWith("/")) {
			sender = player;
			line = line.substring(1);
		} else if (line.startsWith("cb ")) {
			sender = commandBlock;
			line = line.substring(3);
		}
		final String[] words = line.trim().split(" +");
		final Command command = commands.get(words[0]);
		if (command == null) {
			System.out.println("Unknown command");
			return;
		}
		final CommandSender from = sender;
		final boolean[] done = new boolean[1];
		// Each command gets its own thread in the plug-in group, which the threads it starts
		// inherit; CraftBukkit runs commands on its main thread.
		Thread thread = new Thread(threads, () -> done[0] = plugin.onCommand(from, command, words[0], Arrays.copyOfRange(words, 1, words.length)));
		thread.start();
		thread.join();
		// Sent whole; CraftBukkit replaces <command> with the label, sends each line apart, and
		// sends nothing for an empty usage.
		if (!done[0])
			from.sendMessage(command.getUsage());
	}

	public void await() throws InterruptedException {
		while (threads.activeCount() > 0)
			Thread.sleep(10);
	}

	public void stop() throws InterruptedException {
		await();
		plugin.onDisable();
		Map<String, Integer> counts = new TreeMap<String, Integer>();
		int[] low = { Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE }, high = { Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE };
		for (Map.Entry<String, String> block : blocks().entrySet()) {
			Integer n = counts.get(block.getValue());
			counts.put(block.getValue(), n == null ? 1 : n + 1);
			String[] at = block.getKey().split(" ");
			for (int a = 0; a < 3; a++) {
				low[a] = Math.min(low[a], Integer.parseInt(at[a]));
				high[a] = Math.max(high[a], Integer.parseInt(at[a]));
			}
		}
		System.out.println("Blocks (id:data=count): " + counts);
		if (!counts.isEmpty())
			System.out.println("From x y z " + low[0] + " " + low[1] + " " + low[2] + " to " + high[0] + " " + high[1] + " " + high[2]);
	}

	/** Every block of the world that is not air: "x y z" to "id:data". */
	public Map<String, String> blocks() {
		Map<String, String> blocks = new HashMap<String, String>();
		for (Chunk chunk : world.getHandle().chunks.values())
			for (int y = 0; y < 256; y++)
				for (int z = 0; z < 16; z++)
					for (int x = 0; x < 16; x++)
						if (chunk.getType(x, y, z).id != 0)
							blocks.put((chunk.locX * 16 + x) + " " + y + " " + (chunk.locZ * 16 + z), chunk.getType(x, y, z).id + ":" + chunk.getData(x, y, z));
		return blocks;
	}

	public static class Person implements Player {
		public final List<String> messages = new CopyOnWriteArrayList<String>();
		private final Location location;

		Person(Location location) {
			this.location = location;
		}

		public Location getLocation() {
			return location;
		}

		public void sendMessage(String message) {
			messages.add(message);
			System.out.println("[player] " + message);
		}
	}

	static class CommandBlock implements BlockCommandSender {
		private final Block block;

		CommandBlock(Block block) {
			this.block = block;
		}

		public Block getBlock() {
			return block;
		}

		public void sendMessage(String message) {
			System.out.println("[command block] " + message);
		}
	}
}
