// Stand-in for Bukkit's Server, and the stand-in Minecraft server with its console.
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server implements CommandSender {
	final World world = new World();
	final Map<String, Player> players = new LinkedHashMap<>();
	final Map<JavaPlugin, Map<String, ?>> commands = new LinkedHashMap<>();
	final BukkitScheduler scheduler = new BukkitScheduler();
	final PluginManager pluginManager = new PluginManager();

	public Server() {
		Bukkit.server = this;
	}

	public World getWorld(String name) {
		// Only "world" is found here; Bukkit finds any loaded world by its name.
		return name.equals("world") ? world : null;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public JavaPlugin load(ClassLoader loader, File pluginsFolder) throws Exception {
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		String name = (String) description.get("name");
		// No onLoad call here; Bukkit calls onLoad on each plugin before onEnable.
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		plugin.init(new File(pluginsFolder, name));
		commands.put(plugin, (Map<String, ?>) description.get("commands"));
		plugin.onEnable();
		return plugin;
	}

	public void run(String line) {
		String[] words = line.trim().split("\\s+");
		switch (words[0]) {
		case "join":
			Location location = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
			players.put(words[1], new Player(words[1], location, new HashSet<>(Arrays.asList(words).subList(5, words.length))));
			break;
		case "setblock":
			world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])).setType(Material.valueOf(words[4]));
			break;
		case "time":
			world.time = Long.parseLong(words[1]);
			break;
		case "tick":
			for (int i = Integer.parseInt(words[1]); i > 0; i--) {
				scheduler.tick();
				world.time = (world.time + 1) % 24000;
			}
			break;
		case "list":
			for (Player player : players.values()) {
				StringBuilder text = new StringBuilder(player.getName());
				for (PotionEffect effect : player.getActivePotionEffects()) {
					text.append(' ').append(effect.getType()).append(' ').append(effect.getAmplifier());
				}
				System.out.println(text);
			}
			break;
		default:
			CommandSender sender = words[0].equals("console") ? this : players.get(words[0]);
			String label = words[1].substring(1);
			for (Map.Entry<JavaPlugin, Map<String, ?>> plugin : commands.entrySet()) {
				// Only the names under commands in plugin.yml match, ignoring case; Bukkit also
				// matches their aliases.
				for (String name : plugin.getValue().keySet()) {
					if (name.equalsIgnoreCase(label)) {
						plugin.getKey().onCommand(sender, new Command(name), label, Arrays.copyOfRange(words, 2, words.length));
						return;
					}
				}
			}
			sender.sendMessage("Unknown command");
		}
	}

	public void sendMessage(String message) {
		System.out.println(message);
	}

	public boolean hasPermission(String permission) {
		return true;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		for (String jar : args) {
			server.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, Server.class.getClassLoader()), new File("plugins"));
		}
		Scanner in = new Scanner(System.in);
		for (String line; in.hasNextLine() && !(line = in.nextLine()).trim().equals("stop");) {
			try {
				server.run(line);
			} catch (RuntimeException e) {
				System.out.println(e);
			}
		}
		for (JavaPlugin plugin : server.commands.keySet()) {
			plugin.onDisable();
		}
	}
}
