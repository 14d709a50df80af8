/*
 * Tells opted-in players with bw.warnings how many blocks away a creeper spawned, when it appeared
 * in their world within the Settings.yml Distance.
 */
package me.dratera.BeastWarning;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class CreeperListener implements Listener {

	private BeastWarning thisPlug;
	CreeperListener(BeastWarning thisPlugin) {
		this.thisPlug = thisPlugin;
	}
	
	@EventHandler
	public void onCreatureSpawn(CreatureSpawnEvent event) {
		if (event.getEntity().getType() == EntityType.CREEPER) {
			for (Player p : Bukkit.getServer().getOnlinePlayers()) {
				if (thisPlug.getConfig().contains("Cwarn." + p.getName())) {
					// Comparing worlds first is required: Location.distance throws for locations
					// in different worlds, and the short-circuit && skips it.
					if (p.hasPermission(thisPlug.NewPermission) && p.getWorld().equals(event.getEntity().getWorld())) {
					if (p.getLocation().distance(event.getEntity().getLocation()) < thisPlug.getCustomConfig().getInt("Distance")) {
						p.sendMessage(ChatColor.RED + "BW: A" + ChatColor.YELLOW + " Creeper" + ChatColor.RED + " spawned" + " " + Math.round(p.getLocation().distance(event.getEntity().getLocation())) + " blocks away!");
					}
				}
			}
		}
	}
}
}
