// Stand-in for the Bukkit API: the kinds of entity the plug-in and the stand-in server know.
package org.bukkit.entity;

public enum EntityType {
	CREEPER, SKELETON, SPIDER, ZOMBIE, ENDERMAN, CAVE_SPIDER, PIG, PLAYER
}
