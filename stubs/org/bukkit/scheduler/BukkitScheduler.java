// Stand-in for the Paper API.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.plugin.java.JavaPlugin;

public final class BukkitScheduler {

    private record Task(JavaPlugin plugin, Runnable runnable, long first, long period) {
    }

    private final List<Task> tasks = new ArrayList<>();
    public final List<Thread> async = new ArrayList<>();
    private long currentTick;

    public void runTaskTimer(JavaPlugin plugin, Runnable runnable, long delay, long period) {
        tasks.add(new Task(plugin, runnable, currentTick + delay, period));
    }

    public void runTaskAsynchronously(JavaPlugin plugin, Runnable runnable) {
        Thread thread = new Thread(runnable);
        async.add(thread);
        thread.start();
    }

    public void cancelTasks(JavaPlugin plugin) {
        tasks.removeIf(task -> task.plugin() == plugin);
    }

    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks)) {
            // A period of zero divides by zero here, whereas Bukkit treats it as one tick.
            if (currentTick >= task.first() && (currentTick - task.first()) % task.period() == 0) {
                task.runnable().run();
            }
        }
    }
}
