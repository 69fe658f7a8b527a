// Stand-in for Bukkit's PotionEffect.
package org.bukkit.potion;

import java.util.Objects;

public class PotionEffect {
	final PotionEffectType type;
	final int amplifier;

	/**
	 * Effects here never expire; Bukkit's run out.
	 */
	public PotionEffect(PotionEffectType type, int duration, int amplifier) {
		this.type = Objects.requireNonNull(type, "type");
		this.amplifier = amplifier;
	}

	public PotionEffectType getType() {
		return type;
	}

	public int getAmplifier() {
		return amplifier;
	}
}
