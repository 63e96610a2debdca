/*
 * Creates an executor-backed Scheduler whose provider hands out single-thread executors from a
 * NewThread-labeled factory.
 */
package app.scheduler;

public abstract class NewThreadScheduler {
    public static final Scheduler create() {
        return new ExecutorScheduler(new SingleThreadExecutorProvider(new NamedThreadFactory("NewThread")));
    }
}
