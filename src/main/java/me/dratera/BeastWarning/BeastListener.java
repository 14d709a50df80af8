/*
 * Sends a chat warning to nearby opted-in players when one of six hostile mob types spawns, with
 * one near-identical block per type. For each spawn it walks every online player and applies three
 * gates in order. First, the player's name must be a key under Cwarn in the main config, which /Bw
 * toggles. Second, the player must hold bw.warnings and be in the spawn's world. Third, the
 * straight-line distance must be below Distance from Settings.yml. Its messages say only "nearby"
 * and give no block count.
 */
package me.dratera.BeastWarning;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class BeastListener implements Listener {

    /**
     * Owning plugin, consulted on every event for both configs and the shared permission object.
     */
    private BeastWarning thisPlug;
    BeastListener(BeastWarning thisPlugin) {
        this.thisPlug = thisPlugin;
    }

    /**
     * An entity has exactly one type, so at most one of the blocks below sends messages per spawn,
     * once per qualifying player.
     */
    @EventHandler
    public void onCreatureSpawn(CreatureSpawnEvent event) {
        //// Creeper ////
        if (event.getEntity().getType() == EntityType.CREEPER) {
            for (Player p : Bukkit.getServer().getOnlinePlayers()) {
                if (thisPlug.getConfig().contains("Cwarn." + p.getName())) {
                    // The world test has to come first: Location.distance throws when the two
                    // locations are in different worlds, and && stops that call from being
                    // reached.
                    if (p.hasPermission(thisPlug.NewPermission) && p.getWorld().equals(event.getEntity().getWorld())) {
                        // Distance is reread on each check, so /BwReload applies at once. getInt
                        // yields 0 for a missing key with no default, and then no distance is
                        // below it and nobody is warned. The test is strict: with Distance 20, a
                        // spawn 20.0 blocks away is silent and one 19.9 away is announced.
                        if (p.getLocation().distance(event.getEntity().getLocation()) < thisPlug.getCustomConfig().getInt("Distance")) {
                            p.sendMessage(ChatColor.RED + "BW: A " + ChatColor.YELLOW + "Creeper" + ChatColor.RED + " spawned nearby!");
                        }
                    }
                }
            }
        }
        //// Cave Spider ////
        if (event.getEntity().getType() == EntityType.CAVE_SPIDER) {
            for (Player p : Bukkit.getServer().getOnlinePlayers()) {
                if (thisPlug.getConfig().contains("Cwarn." + p.getName())) {
                    if (p.hasPermission(thisPlug.NewPermission) && p.getWorld().equals(event.getEntity().getWorld())) {
                        if (p.getLocation().distance(event.getEntity().getLocation()) < thisPlug.getCustomConfig().getInt("Distance")) {
                            // The space sits inside the yellow segment here rather than after the
                            // A, but the rendered text matches the other mobs.
                            p.sendMessage(ChatColor.RED + "BW: A" + ChatColor.YELLOW + " Cave Spider" + ChatColor.RED + " spawned nearby!");
                        }
                    }
                }
            }
        }
        //// Enderman ///
        if (event.getEntity().getType() == EntityType.ENDERMAN) {
            for (Player p : Bukkit.getServer().getOnlinePlayers()) {
                if (thisPlug.getConfig().contains("Cwarn." + p.getName())) {
                    if (p.hasPermission(thisPlug.NewPermission) && p.getWorld().equals(event.getEntity().getWorld())) {
                        if (p.getLocation().distance(event.getEntity().getLocation()) < thisPlug.getCustomConfig().getInt("Distance")) {
                            p.sendMessage(ChatColor.RED + "BW: A " + ChatColor.YELLOW + "Enderman" + ChatColor.RED + " spawned nearby!");
                        }
                    }
                }
            }
        }
        //// Skeleton ////
        if (event.getEntity().getType() == EntityType.SKELETON) {
            for (Player p : Bukkit.getServer().getOnlinePlayers()) {
                if (thisPlug.getConfig().contains("Cwarn." + p.getName())) {
                    if (p.hasPermission(thisPlug.NewPermission) && p.getWorld().equals(event.getEntity().getWorld())) {
                        if (p.getLocation().distance(event.getEntity().getLocation()) < thisPlug.getCustomConfig().getInt("Distance")) {
                            p.sendMessage(ChatColor.RED + "BW: A " + ChatColor.YELLOW + "Skeleton" + ChatColor.RED + " spawned nearby!");
                        }
                    }
                }
            }
        }
        //// Spider ////
        if (event.getEntity().getType() == EntityType.SPIDER) {
            for (Player p : Bukkit.getServer().getOnlinePlayers()) {
                if (thisPlug.getConfig().contains("Cwarn." + p.getName())) {
                    if (p.hasPermission(thisPlug.NewPermission) && p.getWorld().equals(event.getEntity().getWorld())) {
                        if (p.getLocation().distance(event.getEntity().getLocation()) < thisPlug.getCustomConfig().getInt("Distance")) {
                            p.sendMessage(ChatColor.RED + "BW: A " + ChatColor.YELLOW + "Spider" + ChatColor.RED + " spawned nearby!");
                        }
                    }
                }
            }
        }
        //// Zombie ////
        if (event.getEntity().getType() == EntityType.ZOMBIE) {
            for (Player p : Bukkit.getServer().getOnlinePlayers()) {
                if (thisPlug.getConfig().contains("Cwarn." + p.getName())) {
                    if (p.hasPermission(thisPlug.NewPermission) && p.getWorld().equals(event.getEntity().getWorld())) {
                        if (p.getLocation().distance(event.getEntity().getLocation()) < thisPlug.getCustomConfig().getInt("Distance")) {
                            p.sendMessage(ChatColor.RED + "BW: A " + ChatColor.YELLOW + "Zombie" + ChatColor.RED + " spawned nearby!");
                        }
                    }
                }
            }
        }
    }
}
