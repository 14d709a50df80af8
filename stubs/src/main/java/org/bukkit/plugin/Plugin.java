// Stand-in for the Bukkit API: a plug-in the server loads.
package org.bukkit.plugin;

public interface Plugin {
}
