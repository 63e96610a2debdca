/*
 * Creates an executor-backed Scheduler over a fixed pool sized to the number of available
 * processors, built with a NamedThreadFactory labeled Computation.
 */
package app.scheduler;

public abstract class ComputationScheduler {
    public static final Scheduler create() {
        return new ExecutorScheduler(new FixedExecutorProvider(Runtime.getRuntime().availableProcessors(), new NamedThreadFactory("Computation")));
    }
}
