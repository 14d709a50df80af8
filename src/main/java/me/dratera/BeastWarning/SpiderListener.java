/*
 * Sends a spider-spawn warning with the rounded block distance to opted-in players holding
 * bw.warnings who are in the same world and within the Settings.yml Distance.
 */
package me.dratera.BeastWarning;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class SpiderListener implements Listener {

    private BeastWarning thisPlug;
    SpiderListener(BeastWarning thisPlugin) {
        this.thisPlug = thisPlugin;
    }

    @EventHandler
    public void onCreatureSpawn(CreatureSpawnEvent event) {
        if (event.getEntity().getType() == EntityType.SPIDER) {
            for (Player p : Bukkit.getServer().getOnlinePlayers()) {
                if (thisPlug.getConfig().contains("Cwarn." + p.getName())) {
                    if (p.hasPermission(thisPlug.NewPermission) && p.getWorld().equals(event.getEntity().getWorld())) {
                        if (p.getLocation().distance(event.getEntity().getLocation()) < thisPlug.getCustomConfig().getInt("Distance")) {
                            // Math.round turns the double into a long, rounding half up. For
                            // example, 7.49 prints 7 and 7.5 prints 8.
                            p.sendMessage(ChatColor.RED + "BW: A" + ChatColor.YELLOW + " Spider" + ChatColor.RED + " spawned" + " " + Math.round(p.getLocation().distance(event.getEntity().getLocation())) + " blocks away!");
                        }
                    }
                }
            }
        }
    }
}
