/*
 * Plugin entry point that registers six per-mob spawn listeners and a move listener, and keeps the
 * two configuration stores they read. The main config holds per-player toggles under Cwarn.<name>,
 * flipped by /Bw. Settings.yml holds the Distance radius, loaded lazily and rereadable with
 * /BwReload. onEnable must run before commands arrive, because it sets the logger and description
 * that onCommand uses. onDisable writes both stores back to disk.
 */
package me.dratera.BeastWarning;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class BeastWarning extends JavaPlugin {

	/**
	 * Built during field initialisation with this not yet fully constructed; the listeners only
	 * store the reference and read configs later, once onEnable has registered them.
	 */
	private EndermanListener endermanlistener = new EndermanListener(this);
	private ZombieListener zombielistener = new ZombieListener(this);
	private SkeletonListener skeletonlistener = new SkeletonListener(this);
	private SpiderListener spiderlistener = new SpiderListener(this);
	private CaveSpiderListener cavespiderlistener = new CaveSpiderListener(this);
	private CreeperListener creeperListener = new CreeperListener(this);
	private MoveListener movelistener = new MoveListener(this);
	/**
	 * Checked both by /Bw and by every listener before a player is warned.
	 */
	public Permission NewPermission = new Permission("bw.warnings");
	public Logger logger;
	private FileConfiguration customConfig = null;
	private File customConfigFile = null;
	private PluginDescriptionFile pdfFile;

	/**
	 * The File is created once, but every call reparses it from disk. A missing file loads as an
	 * empty config, so values then come only from the bundled Settings.yml defaults, if the jar
	 * has one.
	 */
	public void reloadCustomConfig() {
		if (customConfigFile == null) {
			customConfigFile = new File(getDataFolder(), "Settings.yml");
		}
		customConfig = YamlConfiguration.loadConfiguration(customConfigFile);

		InputStream defConfigStream = this.getResource("Settings.yml");
		if (defConfigStream != null) {
			YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
			customConfig.setDefaults(defConfig);
		}
	}

	public FileConfiguration getCustomConfig() {
		if (customConfig == null) {
			reloadCustomConfig();
		}
		return customConfig;
	}

	/**
	 * Returns early until a config has been loaded, so it never writes a file that was never read.
	 * A write failure is logged, not thrown.
	 */
	public void saveCustomConfig() {
		if (customConfig == null || customConfigFile == null) {
			return;
		}
		try {
			getCustomConfig().save(customConfigFile);
		} catch (IOException ex) {
			this.getLogger().log(Level.SEVERE, "Could not save config to " + customConfigFile, ex);
		}
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

		if (!(sender instanceof Player)) {
			sender.sendMessage("You must be a Player to execute this command.");
			return true;
		}

		Player player = (Player) sender;

		// Both commands take no arguments; returning false makes Bukkit send the command's usage
		// text.
		if (args.length > 0) {
			player.sendMessage(ChatColor.RED + "Error: Try typing the command like this: /<command>");
			return false;
		}

		if (cmd.getName().equalsIgnoreCase("BwReload")) {
			// Rereads only Settings.yml; the Cwarn toggles held in memory by the main config are
			// left alone.
			reloadCustomConfig();
			player.sendMessage(ChatColor.GREEN + "BeastWarning's Settings Reloaded!"); // Success Message!
			logger.info(pdfFile.getName() + "Settings have been reloaded!"); // Log to Console.
			return true;
		}
		else if (args.length > 0) {
			player.sendMessage(ChatColor.RED + "Error: Try typing the command like this: /<command>");
			return false;
		}

		if (cmd.getName().equalsIgnoreCase("Bw")) {
			if (player.hasPermission(this.NewPermission)) {
				// Setting the path to null deletes the key, so contains reflects the toggle state.
				// Changes stay in memory and reach config.yml only through saveConfig in
				// onDisable.
				if (getConfig().contains("Cwarn." + player.getName())) {
					player.sendMessage(ChatColor.YELLOW + "BeastWarning " + ChatColor.WHITE + "Is now Disabled.");
					getConfig().set("Cwarn." + player.getName(), null);
				}
				else {
					player.sendMessage(ChatColor.YELLOW + "BeastWarning " + ChatColor.WHITE + "Is now Enabled!");
					getConfig().set("Cwarn." + player.getName(), true);
				}
				return true;
			}
		}
		// Reached for players without bw.warnings and for unmatched commands; false triggers the
		// usage message.
		return false;
	}

	@Override
	public void onDisable() {

		// Load plugin description.
		pdfFile = this.getDescription();

		// Tell the console it was disabled.
		logger.info(pdfFile.getName() + " Is now disabled.");

		// Save config of Players toggled on/off.
		saveConfig();
		// Save Custom Config file.
		saveCustomConfig();
	}

	@Override
	public void onEnable() {

		// Setup logger.
		logger = this.getLogger();
		// Easy loading up of config.
		reloadConfig();
		// Load plugin description.
		pdfFile = this.getDescription();

		// Tell the console it was enabled.
		logger.info(pdfFile.getName() + " version " + pdfFile.getVersion() + " Is now Enabled. ");

		// Loaded Permissions.
		PluginManager pm = getServer().getPluginManager();
		pm.addPermission(this.NewPermission);

		// Load Listeners.
		getServer().getPluginManager().registerEvents(creeperListener, this);
		getServer().getPluginManager().registerEvents(skeletonlistener, this);
		getServer().getPluginManager().registerEvents(zombielistener, this);
		getServer().getPluginManager().registerEvents(endermanlistener, this);
		getServer().getPluginManager().registerEvents(cavespiderlistener, this);
		getServer().getPluginManager().registerEvents(spiderlistener, this);
		getServer().getPluginManager().registerEvents(movelistener, this);

		// Existence is checked on disk directly, because getCustomConfig would load a missing file
		// as an empty config without error.
		File f = new File(getDataFolder(), "Settings.yml");
		// Check if settings file exists.
		if (!f.exists()) {
			logger.info("No Settings file found! Generating a new one!");
			reloadCustomConfig();
			// This is the first-run radius of 20 blocks. It is written to Settings.yml now, so a
			// /BwReload before the plugin is disabled rereads it instead of dropping it.
			getCustomConfig().set("Distance", 20);
			saveCustomConfig();
			logger.info("Settings file created successfully!");
		}
	}
}
