/*
 * Notifies every online player who opted in and holds bw.warnings that a skeleton spawned, when it
 * is in their world and nearer than the configured Distance. The message states the rounded
 * distance.
 */
package me.dratera.BeastWarning;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class SkeletonListener implements Listener {

    private BeastWarning thisPlug;
    SkeletonListener(BeastWarning thisPlugin) {
        this.thisPlug = thisPlugin;
    }

    @EventHandler
    public void onCreatureSpawn(CreatureSpawnEvent event) {
        if (event.getEntity().getType() == EntityType.SKELETON) {
            for (Player p : Bukkit.getServer().getOnlinePlayers()) {
                // Opt-in is keyed by player name under Cwarn in the main config, not Settings.yml.
                // /Bw adds or removes that key.
                if (thisPlug.getConfig().contains("Cwarn." + p.getName())) {
                    if (p.hasPermission(thisPlug.NewPermission) && p.getWorld().equals(event.getEntity().getWorld())) {
                        if (p.getLocation().distance(event.getEntity().getLocation()) < thisPlug.getCustomConfig().getInt("Distance")) {
                            p.sendMessage(ChatColor.RED + "BW: A" + ChatColor.YELLOW + " Skeleton" + ChatColor.RED + " spawned" + " " + Math.round(p.getLocation().distance(event.getEntity().getLocation())) + " blocks away!");
                        }
                    }
                }
            }
        }
    }
}
