// Stand-in for the Bukkit API: something that stands in a world.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {

	EntityType getType();

	World getWorld();

	Location getLocation();

	/** The other entities of this world within x, y and z blocks on each axis. */
	List<Entity> getNearbyEntities(double x, double y, double z);
}
