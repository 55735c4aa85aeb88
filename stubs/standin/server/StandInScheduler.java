// Part of the stand-in server (no Minecraft server runs here): the scheduler, run by the main thread's ticks.
package standin.server;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Runs every task on the main thread, asynchronous ones included. A period of 0 repeats every tick,
 * as in CraftBukkit; a task that throws is logged and the server goes on.
 */
class StandInScheduler implements BukkitScheduler {
    private final List<Task> tasks = new CopyOnWriteArrayList<>();
    private int lastId;
    private long currentTick;

    private final class Task implements BukkitTask {
        private final int id = ++lastId;
        private final Plugin plugin;
        private final Runnable runnable;
        private final long period;
        private long nextRun;

        Task(Plugin plugin, Runnable runnable, long delay, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.period = period;
            nextRun = currentTick + delay;
            tasks.add(this);
        }
    }

    void tick(long tick) {
        currentTick = tick;
        for (Task task : tasks) {
            if (task.nextRun > tick) continue;
            if (task.period < 0) tasks.remove(task);
            else task.nextRun = tick + Math.max(task.period, 1);
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                Bukkit.getServer().getLogger().log(Level.WARNING,
                        "Task #" + task.id + " for " + task.plugin.getName() + " generated an exception", e);
            }
        }
    }

    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return new Task(plugin, task, delay, -1).id;
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return new Task(plugin, task, 0, -1);
    }

    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        return new Task(plugin, task, delay, period);
    }
}
