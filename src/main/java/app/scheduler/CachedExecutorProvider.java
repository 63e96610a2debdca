/*
 * Pools single-thread executors across workers. A returned executor waits in the idle deque, and a
 * delayed evict task on the evictor thread shuts it down unless get has taken it out first. get,
 * shutdown and evict all lock the provider, so the deque is never changed concurrently.
 */
package app.scheduler;

import java.util.ArrayDeque;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Single-thread executors that are reused: shutdown parks an executor as idle, get takes an idle
 * one before making a new one, and an executor idle for longer than the keep-alive is shut down.
 */
public final class CachedExecutorProvider implements ExecutorProvider {
    private final long keepAliveMillis;
    private final ThreadFactory threadFactory;
    private final ArrayDeque<ScheduledExecutorService> idle = new ArrayDeque<>();
    /**
     * Made from the same thread factory; the shown code never shuts it down.
     */
    private final ScheduledExecutorService evictor;

    public CachedExecutorProvider(long keepAliveMillis, ThreadFactory threadFactory) {
        this.keepAliveMillis = keepAliveMillis;
        this.threadFactory = threadFactory;
        this.evictor = Executors.newSingleThreadScheduledExecutor(threadFactory);
    }

    @Override
    public synchronized ScheduledExecutorService get() {
        // pollLast takes the most recently parked executor, so the oldest ones stay idle longest
        // and are the first to be evicted.
        ScheduledExecutorService executor = idle.pollLast();
        return executor != null ? executor : Executors.newSingleThreadScheduledExecutor(threadFactory);
    }

    @Override
    public synchronized void shutdown(ScheduledExecutorService scheduledExecutorService) {
        idle.addLast(scheduledExecutorService);
        // For example, with keepAliveMillis 30000, an executor not taken again within 30 s is
        // removed and shut down.
        evictor.schedule(() -> evict(scheduledExecutorService), keepAliveMillis, TimeUnit.MILLISECONDS);
    }

    // Shuts the executor down only if it is still idle, i.e. no get took it back meanwhile.
    private synchronized void evict(ScheduledExecutorService scheduledExecutorService) {
        if (idle.remove(scheduledExecutorService)) {
            scheduledExecutorService.shutdown();
        }
    }
}
