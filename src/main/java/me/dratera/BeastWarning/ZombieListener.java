/*
 * Reports a zombie spawn and its rounded distance to each online player who enabled warnings,
 * holds bw.warnings, is in the spawn's world and is closer than the configured Distance.
 */
package me.dratera.BeastWarning;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class ZombieListener implements Listener{

    private BeastWarning thisPlug;
    ZombieListener(BeastWarning thisPlugin) {
        this.thisPlug = thisPlugin;
    }

    @EventHandler
    public void onCreatureSpawn(CreatureSpawnEvent event) {
        if (event.getEntity().getType() == EntityType.ZOMBIE) {
            // Every online player is scanned for each zombie spawn, and Distance is read from
            // Settings.yml again for every player who passes the earlier checks.
            for (Player p : Bukkit.getServer().getOnlinePlayers()) {
                if (thisPlug.getConfig().contains("Cwarn." + p.getName())) {
                    if (p.hasPermission(thisPlug.NewPermission) && p.getWorld().equals(event.getEntity().getWorld())) {
                        if (p.getLocation().distance(event.getEntity().getLocation()) < thisPlug.getCustomConfig().getInt("Distance")) {
                            p.sendMessage(ChatColor.RED + "BW: A" + ChatColor.YELLOW + " Zombie" + ChatColor.RED + " spawned" + " " + Math.round(p.getLocation().distance(event.getEntity().getLocation())) + " blocks away!");
                        }
                    }
                }
            }
        }
    }
}
