// Stand-in for a Minecraft server: no game, only the host's part that a Bukkit plug-in rests on.
// It loads plug-in jars, registers their commands, permissions and event handlers, and reads console
// lines: join, op, as, spawn, move, stop, or a command typed at the console. Players and creatures are
// points in named worlds.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server, PluginManager {

	private final File folder;
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final Set<String> permissions = new HashSet<String>();
	private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<Map.Entry<Listener, Method>>();
	private final Map<String, World> worlds = new HashMap<String, World>();
	private final Map<String, OnlinePlayer> players = new LinkedHashMap<String, OnlinePlayer>();
	private final List<Creature> entities = new ArrayList<Creature>();
	private final Map<String, List<String>> told = new HashMap<String, List<String>>();
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			tell(getName(), message);
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}
	};

	/** A server whose plug-ins keep their data in folder/plugins. */
	public StandInServer(File folder) {
		this.folder = folder;
		Bukkit.setServer(this);
	}

	/** Loads the plug-in jars named, then runs console lines from standard input until stop or its end. */
	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%6$s%n");
		StandInServer server = new StandInServer(new File("."));
		for (String jar : args) {
			server.load(new File(jar));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				server.execute(line);
			} catch (RuntimeException e) {
				System.out.println("Cannot run \"" + line + "\": " + e);
			}
		}
		server.stop();
	}

	/** Loads a plug-in jar or classes folder as a server does, registers its commands and enables it. */
	public JavaPlugin load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
		PluginDescriptionFile description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(folder, "plugins/" + description.getName()), loader);
		for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet()) {
			// A command declared without usage keeps a null usage here, where Bukkit falls back to
			// a slash and the command's name.
			commands.put(command.getKey().toLowerCase(), new PluginCommand(command.getKey(), (String) command.getValue().get("usage"), plugin));
		}
		plugins.add(plugin);
		plugin.onEnable();
		return plugin;
	}

	/** Runs one console line. */
	public void execute(String line) {
		String[] words = line.trim().split("\\s+");
		switch (words[0]) {
		case "join":
			OnlinePlayer player = new OnlinePlayer(words[1], location(words[2], words, 3));
			players.put(words[1], player);
			entities.add(player);
			break;
		case "op":
			players.get(words[1]).op = true;
			break;
		case "as":
			dispatch(players.get(words[1]), line.trim().split("\\s+", 3)[2]);
			break;
		case "spawn":
			EntityType type = EntityType.valueOf(words[1].toUpperCase());
			Location at = location(words[2], words, 3);
			Creature creature = type.compareTo(EntityType.PIG) < 0 ? new Hostile(type, at) : new Creature(type, at);
			callEvent(new CreatureSpawnEvent(creature));
			entities.add(creature);
			break;
		case "move":
			OnlinePlayer mover = players.get(words[1]);
			Location to = location(mover.getWorld().getName(), words, 2);
			callEvent(new PlayerMoveEvent(mover, mover.location, to));
			mover.location = to;
			break;
		default:
			if (!words[0].isEmpty()) {
				dispatch(console, line);
			}
		}
	}

	/** Disables every plug-in. */
	public void stop() {
		// Plug-ins are disabled here in load order and keep their event handlers, while Bukkit
		// disables from the last loaded to the first and unregisters their handlers.
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	/** What the player, or CONSOLE, was sent so far, colour codes taken out. */
	public List<String> messages(String name) {
		if (!told.containsKey(name)) {
			told.put(name, new ArrayList<String>());
		}
		return told.get(name);
	}

	private void tell(String name, String message) {
		String text = message.replaceAll("\u00A7.", "");
		System.out.println("[" + name + "] " + text);
		messages(name).add(text);
	}

	private Location location(String world, String[] words, int at) {
		if (!worlds.containsKey(world)) {
			worlds.put(world, () -> world);
		}
		return new Location(worlds.get(world), Double.parseDouble(words[at]), Double.parseDouble(words[at + 1]), Double.parseDouble(words[at + 2]));
	}

	private void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split("\\s+");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command.");
		} else if (!command.plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			for (String usage : command.getUsage().replace("<command>", words[0]).split("\n")) {
				sender.sendMessage(usage);
			}
		}
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return players.values();
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public void addPermission(Permission permission) {
		if (!permissions.add(permission.getName().toLowerCase())) {
			throw new IllegalArgumentException("Permission " + permission.getName() + " was added before");
		}
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods are found here, while Bukkit also takes the listener's own
		// non-public handlers; callEvent then runs them in registration order, not by priority as
		// Bukkit does.
		for (Method method : listener.getClass().getMethods()) {
			Class<?>[] parameters = method.getParameterTypes();
			if (method.isAnnotationPresent(EventHandler.class) && parameters.length == 1 && Event.class.isAssignableFrom(parameters[0])) {
				handlers.add(new AbstractMap.SimpleEntry<Listener, Method>(listener, method));
			}
		}
	}

	@Override
	public void callEvent(Event event) {
		for (Map.Entry<Listener, Method> handler : handlers) {
			if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.getValue().invoke(handler.getKey(), event);
				} catch (ReflectiveOperationException e) {
					Logger.getLogger("Minecraft").log(Level.SEVERE, "Could not pass an event to " + handler.getKey(), e);
				}
			}
		}
	}

	private static class PluginCommand extends Command {

		private final JavaPlugin plugin;

		PluginCommand(String name, String usage, JavaPlugin plugin) {
			super(name, usage);
			this.plugin = plugin;
		}
	}

	private class Creature implements LivingEntity {

		private final EntityType type;
		Location location;

		Creature(EntityType type, Location location) {
			this.type = type;
			this.location = location;
		}

		@Override
		public EntityType getType() {
			return type;
		}

		@Override
		public World getWorld() {
			return location.getWorld();
		}

		@Override
		public Location getLocation() {
			return location;
		}

		@Override
		public List<Entity> getNearbyEntities(double x, double y, double z) {
			List<Entity> near = new ArrayList<Entity>();
			for (Creature other : entities) {
				Location at = other.location;
				// Only the two centre points are compared on each axis here; Bukkit grows this
				// entity's bounding box by x, y and z and takes entities whose boxes touch it.
				if (other != this && at.getWorld() == getWorld() && Math.abs(at.getX() - location.getX()) <= x
						&& Math.abs(at.getY() - location.getY()) <= y && Math.abs(at.getZ() - location.getZ()) <= z) {
					near.add(other);
				}
			}
			return near;
		}
	}

	private class Hostile extends Creature implements Monster {

		Hostile(EntityType type, Location location) {
			super(type, location);
		}
	}

	private class OnlinePlayer extends Creature implements Player {

		private final String name;
		boolean op;

		OnlinePlayer(String name, Location location) {
			super(EntityType.PLAYER, location);
			this.name = name;
		}

		@Override
		public void sendMessage(String message) {
			tell(name, message);
		}

		@Override
		public String getName() {
			return name;
		}

		/** A permission made by new Permission(name) is held by operators. */
		@Override
		public boolean hasPermission(Permission permission) {
			// The permission is ignored here and the op flag alone answers, while Bukkit also
			// weighs the permission's default and any permission attachments.
			return op;
		}
	}
}
