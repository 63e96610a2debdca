/*
 * Creates an executor-backed Scheduler over CachedExecutorProvider, passing 60000 ms (one minute)
 * and a NamedThreadFactory labeled IO.
 */
package app.scheduler;

import java.util.concurrent.TimeUnit;

public abstract class IoScheduler {
    public static final Scheduler create() {
        return new ExecutorScheduler(new CachedExecutorProvider(TimeUnit.MINUTES.toMillis(1L), new NamedThreadFactory("IO")));
    }
}
