/*
 * Feeds console lines to a fresh server and checks the plain text each player or CONSOLE was sent,
 * along with the plug-in's config files. Every test calls start first, because run and warnings
 * use the server it creates. A second start builds another server over the same temporary folder,
 * so files the first one wrote remain.
 */
package me.dratera.BeastWarning;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import standin.StandInServer;

/**
 * Drives the plug-in through the stand-in server, loaded from target/classes as a server loads it.
 */
class BeastWarningTest {

	/**
	 * JUnit supplies an empty folder per test, so plug-in files never carry over between tests.
	 */
	@TempDir
	File folder;

	private StandInServer server;
	private BeastWarning plugin;

	private void start(String... lines) throws Exception {
		server = new StandInServer(folder);
		plugin = (BeastWarning) server.load(new File("target/classes"));
		run(lines);
	}

	private void run(String... lines) {
		for (String line : lines) {
			server.execute(line);
		}
	}

	private List<String> warnings(String player) {
		List<String> warnings = new ArrayList<String>();
		for (String message : server.messages(player)) {
			// Colour codes are already stripped, so BW: is the first text; toggle, reload and
			// listing replies are left out.
			if (message.startsWith("BW: ")) {
				warnings.add(message);
			}
		}
		return warnings;
	}

	@Test
	void bwTogglesWarningsForOperatorsOnly() throws Exception {
		start("join Alice world 0 64 0", "op Alice", "join Bob world 0 64 0", "as Alice bw");
		assertTrue(plugin.getConfig().contains("Cwarn.Alice"));
		assertTrue(server.messages("Alice").contains("BeastWarning Is now Enabled!"));
		run("as Alice bw");
		assertFalse(plugin.getConfig().contains("Cwarn.Alice"));
		assertTrue(server.messages("Alice").contains("BeastWarning Is now Disabled."));

		run("as Bob bw");
		assertFalse(plugin.getConfig().contains("Cwarn.Bob"));
		assertFalse(server.messages("Bob").contains("BeastWarning Is now Enabled!"));

		run("bw");
		assertEquals(Arrays.asList("You must be a Player to execute this command."), server.messages("CONSOLE"));

		// Clearing the server's live list makes the next exact check see only the reply to the
		// extra argument.
		server.messages("Alice").clear();
		run("as Alice bw x");
		assertEquals(Arrays.asList("Error: Try typing the command like this: /<command>", "/bw"), server.messages("Alice"));
		assertFalse(plugin.getConfig().contains("Cwarn.Alice"));
	}

	@ParameterizedTest
	@CsvSource({"CREEPER, Creeper", "CAVE_SPIDER, Cave Spider", "ENDERMAN, Enderman", "SKELETON, Skeleton", "SPIDER, Spider", "ZOMBIE, Zombie"})
	void spawnNearOptedInOperatorWarns(String type, String name) throws Exception {
		start("join Alice world 0 64 0", "op Alice", "as Alice bw", "spawn " + type + " world 8 64 0");
		assertEquals(Arrays.asList("BW: A " + name + " spawned 8 blocks away!"), warnings("Alice"));
	}

	@Test
	void noWarningAtDistanceInAnotherWorldWhenNotOptedInOrForAPig() throws Exception {
		// Each spawn misses one condition: the creeper at x 20 is 20 blocks from Alice, the nether
		// one is in another world, the pig is not hostile and the zombie is 30 away; Bob, an
		// operator 10 blocks from that zombie, never ran bw.
		start("join Alice world 0 64 0", "op Alice", "as Alice bw", "join Bob world 40 64 0", "op Bob",
				"spawn CREEPER world 20 64 0", "spawn CREEPER nether 1 64 0", "spawn PIG world 1 64 0", "spawn ZOMBIE world 30 64 0");
		assertEquals(Collections.emptyList(), warnings("Alice"));
		assertEquals(Collections.emptyList(), server.messages("Bob"));
	}

	@Test
	void firstRunWritesSettingsAndOptInOutlivesRestart() throws Exception {
		start("join Alice world 0 64 0", "op Alice", "as Alice bw");
		server.stop();
		assertEquals(20, YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "Settings.yml")).getInt("Distance"));
		assertTrue(YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "config.yml")).contains("Cwarn.Alice"));

		// Alice is warned here without typing bw again, so her opt-in was read back from
		// config.yml.
		start("join Alice world 0 64 0", "op Alice", "spawn ZOMBIE world 8 64 0");
		assertEquals(Arrays.asList("BW: A Zombie spawned 8 blocks away!"), warnings("Alice"));
	}

	@Test
	void bwReloadRereadsDistance() throws Exception {
		start("join Alice world 0 64 0", "op Alice", "as Alice bw", "as Alice bwreload", "spawn CREEPER world 8 64 0");
		plugin.getDataFolder().mkdirs();
		// With Distance 5 the second creeper, 8 blocks off, is out of range, so only the first
		// spawn is warned about.
		Files.write(new File(plugin.getDataFolder(), "Settings.yml").toPath(), "Distance: 5\n".getBytes("UTF-8"));
		run("as Alice bwreload", "spawn CREEPER world 8 64 0");
		assertTrue(server.messages("Alice").contains("BeastWarning's Settings Reloaded!"));
		assertEquals(Arrays.asList("BW: A Creeper spawned 8 blocks away!"), warnings("Alice"));
	}

	@Test
	void crossingACellListsNearbyMonstersToOptedInPlayers() throws Exception {
		start("join Alice world 15 64 0", "op Alice", "as Alice bw", "join Carol world 15 64 0", "op Carol",
				"join Bob nether 15 64 0", "op Bob", "as Bob bw", "spawn PIG nether 20 64 0",
				"spawn ZOMBIE world 20 64 3", "spawn ZOMBIE world 10 64 -3", "spawn CREEPER world 18 64 0");
		server.messages("Alice").clear();
		server.messages("Bob").clear();
		// Alice's two moves together give exactly the two lines below, so only one of them brings
		// a listing.
		run("move Alice 16 64 0", "move Alice 17 64 0", "move Bob 16 64 0", "move Carol 16 64 0");
		// Alice's monsters are the creeper at x 18 and the zombies at x 20 and 10; Carol, a player
		// there too, is not counted.
		assertEquals(Arrays.asList("Found 1x CREEPER", "Found 2x ZOMBIE"), server.messages("Alice"));
		assertEquals(Arrays.asList("No Monsters found."), server.messages("Bob"));
		assertEquals(Collections.emptyList(), server.messages("Carol"));
	}
}
