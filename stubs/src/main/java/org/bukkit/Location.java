// Stand-in for the Bukkit API: a point in a world.
package org.bukkit;

public class Location {

	private final World world;
	private final double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public int getBlockX() {
		return (int) Math.floor(x);
	}

	public int getBlockZ() {
		return (int) Math.floor(z);
	}

	public double distance(Location other) {
		// A null other throws NullPointerException here, whereas Bukkit throws
		// IllegalArgumentException for a null location.
		if (world == null || other.world == null || !world.equals(other.world)) {
			throw new IllegalArgumentException("Cannot measure distance between different worlds");
		}
		return Math.sqrt((x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z));
	}
}
