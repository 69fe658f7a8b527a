/*
 * Tests a plugin by loading it from the test classpath into a temporary plugins folder, driving
 * the Server with text lines and comparing what it printed and the saved config.yml. Each test
 * calls load first, which points System.out at the shared buffer that run clears and reads.
 */
package me.LorroLia.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

public class LorroLiaTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final Server server = new Server();

	String config() throws Exception {
		// Compared as the parsed map's text, so the key order is part of each assertion.
		return "" + new Yaml().load(new String(Files.readAllBytes(new File(folder.getRoot(), "LorroLia/config.yml").toPath()), "UTF-8"));
	}

	JavaPlugin load() throws Exception {
		System.setOut(new PrintStream(out, true, "UTF-8"));
		return server.load(getClass().getClassLoader(), folder.getRoot());
	}

	String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			server.run(line);
		}
		return out.toString("UTF-8").trim();
	}

	@Test
	public void loadingWritesTheDefaultsAndKeepsASetValue() throws Exception {
		Files.write(new File(folder.newFolder("LorroLia"), "config.yml").toPath(), "radius: 5\n".getBytes());
		JavaPlugin plugin = load();
		// The set radius 5 survives and leads, and the missing keys are filled in after it.
		assertEquals("{radius=5, nighttime=13000, level=1, lag=2, item=TORCH, potioneffect=BLINDNESS}", config());
		assertTrue(server.getPluginManager().listeners.contains(plugin));
	}

	@Test
	public void nightGivesTheEffectAndDayTakesItAway() throws Exception {
		load();
		// Noa holds LorroLia.noPotion and gets nothing; at time 13500, past the 13000 night time,
		// Alex gets BLINDNESS at amplifier 0 for level 1.
		assertEquals("Alex BLINDNESS 0\nNoa", run("join Alex 0 64 0", "join Noa 0 64 0 LorroLia.noPotion", "time 13500", "tick 25", "list"));
		assertEquals("Alex\nNoa", run("time 100", "tick 25", "list"));
	}

	@Test
	public void theBlockInTheCubeAroundThePlayersBlockTakesTheEffectAway() throws Exception {
		load();
		// x -3.5 floors to block -4, so the torch at -6 is 2 blocks from Alex and the one at -1 is
		// 3 from Cara; only Alex loses the effect.
		run("join Alex -3.5 64 0", "join Cara -3.5 64 10", "time 13500", "tick 21", "setblock -6 64 0 TORCH", "setblock -1 64 10 TORCH");
		assertEquals("Alex\nCara BLINDNESS 0", run("tick 4", "list"));
	}

	@Test
	public void eachCommandSavesItsKeyAndTheTasksReadIt() throws Exception {
		load();
		run("join Alex 0 64 0 LorroLia.SetNightTime LorroLia.SetRadius LorroLia.SetPotionLevel LorroLia.SetLag LorroLia.SetItem LorroLia.SetPotionEffect");
		assertEquals("[Alex] §aNight time set to 1000\n[Alex] §aRadius set to 2\n[Alex] §aPotion Level set to 2\n[Alex] §aLag set to 3\n§aLag set to 3\n"
				+ "[Alex] §aItem set to STONE\n[Alex] §aPotion Effect set to SPEED", run("Alex /SetNightTime 1000", "Alex /setradius 2",
				"Alex /SetPotionLevel 2", "Alex /SetLag 3", "console /SetLag 3", "Alex /SetItem stone", "Alex /SetPotionEffect speed"));
		// An unknown effect name leaves SPEED in place, as the next assertion shows.
		run("Alex /SetPotionEffect nothing");
		assertEquals("{nighttime=1000, radius=2, level=2, lag=3, item=STONE, potioneffect=SPEED}", config());
		// Night now starts at 1000, and level 2 shows as amplifier 1.
		assertEquals("Alex SPEED 1", run("time 2000", "tick 21", "list"));
		assertEquals("Alex", run("setblock 1 65 -1 STONE", "tick 6", "list"));
	}

	@Test
	public void commandsRefuseWithoutPermissionWithOtherArgumentsAndForAWord() throws Exception {
		load();
		assertEquals("[Bo] §cYou do not have permission for this command\n[Alex] §cInvalid Usage. Correct usage: §a/SetRadius [Radius]\n"
				+ "[Alex] §cPlease enter a number!", run("join Bo 0 64 0", "join Alex 0 64 0 LorroLia.SetRadius", "Bo /SetRadius 2",
				"Alex /SetRadius", "Alex /SetRadius two"));
	}
}
