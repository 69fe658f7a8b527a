// Stand-in for Bukkit's BukkitScheduler.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	final List<Task> tasks = new ArrayList<>();
	long now;
	int ids;

	class Task {
		final Runnable runnable;
		final long period;
		long due;

		Task(Runnable runnable, long delay, long period) {
			this.runnable = runnable;
			this.period = period;
			due = now + delay;
		}
	}

	/**
	 * The plugin is ignored and ids cancel nothing here; Bukkit cancels tasks by id.
	 */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(task, delay, period));
		return ++ids;
	}

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		return scheduleSyncRepeatingTask(plugin, task, delay, 0);
	}

	public void tick() {
		for (Task task : new ArrayList<>(tasks)) {
			if (task.due > now) {
				continue;
			}
			try {
				task.runnable.run();
			} catch (RuntimeException e) {
				System.out.println("[WARN] A task threw " + e);
			}
			if (task.period > 0) {
				task.due += task.period;
			} else {
				tasks.remove(task);
			}
		}
		now++;
	}
}
