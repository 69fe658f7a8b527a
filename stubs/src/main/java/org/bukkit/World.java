// Stand-in for Bukkit's World.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
	final Map<String, Material> types = new HashMap<>();
	long time;

	public long getTime() {
		return time;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(types, x + " " + y + " " + z);
	}
}
