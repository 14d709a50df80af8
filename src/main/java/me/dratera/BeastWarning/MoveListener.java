package me.dratera.BeastWarning;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.permissions.Permission;

/**
 * MoveListener detects players moving around and tells 
 * the user what mobs are nearby every 16 blocks.
 */
public class MoveListener implements Listener
{
	MoveListener(BeastWarning thisPlugin) {
		thisPlug = thisPlugin;
	}
	
	public Permission AllowUse = new Permission("BeastWarning.warnings");
	
	private BeastWarning thisPlug;
	
	/**
	 * When a player with warnings enabled moves, we look at all nearby
	 * entities and send a warning to the player.
	 */
	@EventHandler
	public void OnPlayerMovement(PlayerMoveEvent evt)
	{
		Player player = evt.getPlayer();
		
		if (player.hasPermission(AllowUse)) {
			if (thisPlug.getConfig().contains("Cwarn." + player.getName())) {
			
				// Cells are block coordinates divided by 16, truncated toward zero: moving X from
				// 15 to 16 goes from cell 0 to 1 and warns, while -15 and 15 share cell 0.
				Location to = evt.getTo();
				Location from = evt.getFrom();

				// The box reaches 16 blocks each way from the player on all three axes, and is
				// fetched on every move even when no message follows.
				List<Entity> nearbyEntities = player.getNearbyEntities(16, 16, 16);
				
				//Only notify every 16 blocks to cut down on spam.
					if (from.getBlockX()/16 != to.getBlockX()/16 || from.getBlockZ()/16 != to.getBlockZ()/16)
					{
						//Count nearby monsters per type
						Map<EntityType, Integer> map = new EnumMap<EntityType, Integer>(EntityType.class);
						for (Entity e : nearbyEntities)
						{
							// Only Monster instances are counted; animals and players never
							// appear.
							if (e instanceof Monster) {
								incMapValue(map, e.getType());
							}
						}

						//One line per monster type
						for (Map.Entry<EntityType, Integer> entry : map.entrySet())
						{
							// EnumMap iterates in EntityType declaration order, so lines come out
							// in that order.
							player.sendMessage(ChatColor.GRAY + "Found " + ChatColor.DARK_RED + entry.getValue() + ChatColor.GRAY + "x "+ ChatColor.DARK_RED + entry.getKey());
						}
						
						//Tell the player explicitly when no monsters are nearby
						if (map.isEmpty())
							player.sendMessage(ChatColor.GRAY + "No Monsters found."); 
					}
			}
		}
	}
	
	//Increments the count stored for the key, starting at 1 if none is stored.
	private static <T> void incMapValue(Map<T, Integer> map, T key) 
	{
	  Integer val = map.get(key);
	  if (val == null)
		 map.put(key, 1);
	  else
	     map.put(key, (val + 1));
	}
}
