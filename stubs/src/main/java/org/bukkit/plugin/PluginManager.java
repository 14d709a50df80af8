// Stand-in for the Bukkit API: the server's permissions and event handlers.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;

public interface PluginManager {

	/** Throws IllegalArgumentException when a permission of that name was added before. */
	void addPermission(Permission permission);

	void registerEvents(Listener listener, Plugin plugin);

	void callEvent(Event event);
}
