package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/** Stand-in for Bukkit's BukkitScheduler. */
public interface BukkitScheduler {
    /** Runs the task on the server's thread. */
    BukkitTask runTask(Plugin plugin, Runnable task);
}
