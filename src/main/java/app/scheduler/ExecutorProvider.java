/*
 * Supplies a ScheduledExecutorService and shuts one down, letting the scheduler factories choose
 * fixed, cached or single-thread pools.
 */
package app.scheduler;

import java.util.concurrent.ScheduledExecutorService;

public interface ExecutorProvider {
    ScheduledExecutorService get();

    void shutdown(ScheduledExecutorService scheduledExecutorService);
}
