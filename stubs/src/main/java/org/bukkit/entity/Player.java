// Stand-in for the Bukkit API: a player online.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.permissions.Permission;

public interface Player extends LivingEntity, CommandSender {

	boolean hasPermission(Permission permission);
}
