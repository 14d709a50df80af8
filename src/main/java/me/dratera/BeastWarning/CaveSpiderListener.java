/*
 * Warns each opted-in player holding bw.warnings when a cave spider spawns in their world closer
 * than the Settings.yml Distance, and gives the gap in blocks.
 */
package me.dratera.BeastWarning;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class CaveSpiderListener implements Listener {

    private BeastWarning thisPlug;
	CaveSpiderListener(BeastWarning thisPlugin) {
		this.thisPlug = thisPlugin;
	}

	@EventHandler
	public void onCreatureSpawn(CreatureSpawnEvent event) {
		if (event.getEntity().getType() == EntityType.CAVE_SPIDER) {
			for (Player p : Bukkit.getServer().getOnlinePlayers()) {
			if (thisPlug.getConfig().contains("Cwarn." + p.getName())) {
				if (p.hasPermission(thisPlug.NewPermission) && p.getWorld().equals(event.getEntity().getWorld())) {
					if (p.getLocation().distance(event.getEntity().getLocation()) < thisPlug.getCustomConfig().getInt("Distance")) {
					// The gap is recomputed and rounded half up. A spawn 12.5 blocks away reads
					// 13, and with Distance 20 one at 19.6 reads 20 even though it passed the
					// strict check.
					p.sendMessage(ChatColor.RED + "BW: A" + ChatColor.YELLOW + " Cave Spider" + ChatColor.RED + " spawned" + " " + Math.round(p.getLocation().distance(event.getEntity().getLocation())) + " blocks away!");
			}
				}
			}
			}
		}
	}
}
