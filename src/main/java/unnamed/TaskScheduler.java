package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

/**
 * Runs tasks on the main looper after a delay, under an id by which a pending task is cancelled.
 */
final class TaskScheduler {
    private static final TaskScheduler instance = new TaskScheduler();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SparseArray<Runnable> pending = new SparseArray<>();

    static TaskScheduler getInstance() {
        return instance;
    }

    synchronized void schedule(int id, Runnable task, long delayMs) {
        cancel(id);
        pending.put(id, task);
        handler.postDelayed(task, delayMs);
    }

    synchronized void cancel(int id) {
        Runnable task = pending.get(id);
        if (task != null) {
            handler.removeCallbacks(task);
            pending.remove(id);
        }
    }
}
