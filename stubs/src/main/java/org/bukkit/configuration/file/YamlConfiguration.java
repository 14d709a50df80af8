// Stand-in for the Bukkit API: a configuration read from and written to YAML with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

	/** A missing file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		try {
			return loadConfiguration(new FileInputStream(file));
		} catch (FileNotFoundException e) {
			return new YamlConfiguration();
		}
	}

	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(InputStream stream) {
		YamlConfiguration config = new YamlConfiguration();
		try (InputStream in = stream) {
			Object loaded = new Yaml().load(in);
			// A non-empty document whose top level is not a map is dropped silently here; Bukkit
			// logs that the top level is not a map.
			if (loaded instanceof Map) {
				config.root = (Map<String, Object>) loaded;
			}
		} catch (IOException | YAMLException e) {
			Logger.getLogger("Minecraft").log(Level.SEVERE, "Cannot load configuration", e);
		}
		return config;
	}

	@Override
	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getAbsoluteFile().getParentFile().mkdirs();
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(root, out);
		}
	}
}
