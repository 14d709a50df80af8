// Stand-in for the Bukkit API: values in dot-separated sections, with defaults, saved to a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.Configuration;

public abstract class FileConfiguration implements Configuration {

	protected Map<String, Object> root = new LinkedHashMap<String, Object>();
	private Configuration defaults;

	@Override
	public Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	/** A null value removes the key. */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			Object next = section.get(keys[i]);
			if (!(next instanceof Map)) {
				next = new LinkedHashMap<String, Object>();
				section.put(keys[i], next);
			}
			section = (Map<String, Object>) next;
		}
		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], value);
		}
	}

	public int getInt(String path) {
		Object value = get(path);
		// A value here that is not a number gives 0 in this stub, where Bukkit falls back to the
		// default's number before 0.
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public void setDefaults(Configuration defaults) {
		this.defaults = defaults;
	}

	public abstract void save(File file) throws IOException;
}
