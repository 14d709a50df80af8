// Stand-in for the Bukkit API: what the plug-in asks of the server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {

	Collection<? extends Player> getOnlinePlayers();

	PluginManager getPluginManager();
}
