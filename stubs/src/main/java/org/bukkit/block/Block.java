// Stand-in for Bukkit's Block.
package org.bukkit.block;

import java.util.Map;

import org.bukkit.Material;

public class Block {
	final Map<String, Material> types;
	final String place;

	public Block(Map<String, Material> types, String place) {
		this.types = types;
		this.place = place;
	}

	public Material getType() {
		return types.getOrDefault(place, Material.AIR);
	}

	/**
	 * Only records the type; Bukkit's setType also applies physics.
	 */
	public void setType(Material type) {
		types.put(place, type);
	}
}
