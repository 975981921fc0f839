// Stand-in for the Bukkit server (written for this project, not CraftBukkit's code).
package standin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import org.bukkit.plugin.IllegalPluginAccessException;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Counts ticks and runs the tasks that are due: sync ones on the thread calling tick(), async ones
 * on one worker thread.
 */
final class StandInScheduler implements BukkitScheduler {
    private final StandInServer server;
    private final List<Task> tasks = new ArrayList<Task>();
    private final Set<Integer> running = ConcurrentHashMap.<Integer>newKeySet();
    /**
     * A single thread runs every async task, so async tasks queue behind each other, whereas
     * Bukkit runs them side by side on a pool.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "stand-in async tasks");
            thread.setDaemon(true);
            return thread;
        }
    });
    private long currentTick;
    private int nextId = 1;

    StandInScheduler(StandInServer server) {
        this.server = server;
    }

    /** A scheduled task: runs at tick nextRun, then every period ticks when period > 0. */
    final class Task implements BukkitTask {
        private final int id;
        private final Plugin plugin;
        private final Runnable runnable;
        private final long period;
        private final boolean async;
        private long nextRun;

        Task(int id, Plugin plugin, Runnable runnable, long nextRun, long period, boolean async) {
            this.id = id;
            this.plugin = plugin;
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
            this.async = async;
        }

        @Override
        public int getTaskId() {
            return id;
        }

        @Override
        public void cancel() {
            synchronized (StandInScheduler.this) {
                tasks.remove(this);
            }
        }

        void run() {
            running.add(id);
            try {
                runnable.run();
            } catch (Throwable t) {
                server.getLogger().log(Level.WARNING, "Task #" + id + " for " + plugin.getDescription().getFullName()
                        + " generated an exception", t);
            } finally {
                running.remove(id);
            }
        }
    }

    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return add(plugin, task, delay, 0, false).getTaskId();
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return add(plugin, task, delay, 0, false);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        // A negative period becomes 1 here, so the task repeats every tick. Bukkit also turns 0
        // into 1, but a negative period makes the task run only once.
        return add(plugin, task, delay, Math.max(1, period), false);
    }

    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        return add(plugin, task, delay, Math.max(1, period), true);
    }

    @Override
    public boolean isCurrentlyRunning(int taskId) {
        return running.contains(taskId);
    }

    @Override
    public synchronized void cancelTasks(Plugin plugin) {
        Iterator<Task> iterator = tasks.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().plugin == plugin) {
                iterator.remove();
            }
        }
    }

    /** One tick: the tick count goes up by one and every task now due runs. */
    void tick() {
        List<Task> due = new ArrayList<Task>();
        synchronized (this) {
            currentTick++;
            Iterator<Task> iterator = tasks.iterator();
            while (iterator.hasNext()) {
                Task task = iterator.next();
                if (task.nextRun <= currentTick) {
                    due.add(task);
                    if (task.period > 0) {
                        task.nextRun = currentTick + task.period;
                    } else {
                        iterator.remove();
                    }
                }
            }
        }
        for (final Task task : due) {
            if (task.async) {
                worker.execute(new Runnable() {
                    @Override
                    public void run() {
                        task.run();
                    }
                });
            } else {
                task.run();
            }
        }
    }

    /** Stops the worker thread, letting a running async task finish (for up to 5 seconds). */
    void shutdown() {
        synchronized (this) {
            tasks.clear();
        }
        worker.shutdown();
        try {
            worker.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private synchronized Task add(Plugin plugin, Runnable runnable, long delay, long period, boolean async) {
        if (plugin == null || runnable == null) {
            throw new IllegalArgumentException("Plugin and task cannot be null");
        }
        if (!plugin.isEnabled()) {
            throw new IllegalPluginAccessException("Plugin attempted to register task while disabled");
        }
        Task task = new Task(nextId++, plugin, runnable, currentTick + Math.max(1, delay), period, async);
        tasks.add(task);
        return task;
    }
}
