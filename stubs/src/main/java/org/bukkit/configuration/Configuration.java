// Stand-in for the Bukkit API: a configuration that can serve as defaults.
package org.bukkit.configuration;

public interface Configuration {

	/** The value at the dot-separated path, or null. */
	Object get(String path);
}
