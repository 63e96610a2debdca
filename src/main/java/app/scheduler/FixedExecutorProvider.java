/*
 * Shares a fixed number of executor threads among all workers. get hands out array slots
 * round-robin and creates each executor on first use, so the tasks of workers on the same slot
 * queue behind one another.
 */
package app.scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * A fixed set of single-thread executors, made on first use and handed out in turn; they are
 * shared between workers, so shutdown leaves them running.
 */
public final class FixedExecutorProvider implements ExecutorProvider {
    private final ScheduledExecutorService[] executors;
    private final ThreadFactory threadFactory;
    private int next;

    /**
     * threadCount must be positive: a negative count fails here, and zero makes get's modulo throw
     * ArithmeticException.
     */
    public FixedExecutorProvider(int threadCount, ThreadFactory threadFactory) {
        this.executors = new ScheduledExecutorService[threadCount];
        this.threadFactory = threadFactory;
    }

    @Override
    public synchronized ScheduledExecutorService get() {
        int index = next;
        // For example, with 3 threads, successive calls return slots 0, 1, 2, 0.
        next = (next + 1) % executors.length;
        if (executors[index] == null) {
            executors[index] = Executors.newSingleThreadScheduledExecutor(threadFactory);
        }
        return executors[index];
    }

    @Override
    public void shutdown(ScheduledExecutorService scheduledExecutorService) {
    }
}
