/*
 * Creates an executor-backed Scheduler over a fixed pool of exactly one thread, built with a
 * NamedThreadFactory labeled Single.
 */
package app.scheduler;

public abstract class SingleScheduler {
    public static final Scheduler create() {
        return new ExecutorScheduler(new FixedExecutorProvider(1, new NamedThreadFactory("Single")));
    }
}
