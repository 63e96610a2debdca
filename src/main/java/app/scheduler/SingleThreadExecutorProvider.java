/*
 * ExecutorProvider that builds each executor from the stored ThreadFactory: get creates a fresh
 * single-thread scheduled executor, and shutdown calls shutdown on the executor passed in.
 */
package app.scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public final class SingleThreadExecutorProvider implements ExecutorProvider {
    private final ThreadFactory threadFactory;

    public SingleThreadExecutorProvider(ThreadFactory threadFactory) {
        this.threadFactory = threadFactory;
    }

    @Override
    public ScheduledExecutorService get() {
        // Nothing is cached, so two get calls yield two separate executors, each with its own
        // thread.
        return Executors.newSingleThreadScheduledExecutor(this.threadFactory);
    }

    @Override
    public void shutdown(ScheduledExecutorService scheduledExecutorService) {
        // shutdown rejects new submissions without interrupting tasks that are already running.
        scheduledExecutorService.shutdown();
    }
}
