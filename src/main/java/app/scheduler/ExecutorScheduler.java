/*
 * Adapts plain ScheduledExecutorServices to the Scheduler interface. createWorker takes an
 * executor from the provider, and the worker runs Function0 tasks on it with millisecond delays,
 * keeping their futures so cancel can stop them. dispose hands the executor back through
 * provider.shutdown, which decides whether it is pooled, kept or left shared.
 */
package app.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.functions.Function0;

/**
 * Each worker takes one executor from the provider and runs its tasks there, so tasks of one
 * worker with the same delay run in the order they were scheduled. Disposing a worker cancels its
 * tasks and hands the executor back; a disposed worker schedules nothing.
 */
public final class ExecutorScheduler implements Scheduler {
    private final ExecutorProvider provider;

    public ExecutorScheduler(ExecutorProvider provider) {
        this.provider = provider;
    }

    @Override
    public Worker2 createWorker() {
        return new ExecutorWorker(provider, provider.get());
    }

    public static final class ExecutorWorker implements Worker2 {
        private final ExecutorProvider provider;
        private final ScheduledExecutorService executor;
        /**
         * Futures of waiting, running and periodic tasks; only scheduleDelayed prunes the finished
         * ones.
         */
        private final List<Future<?>> tasks = new ArrayList<>();
        private boolean disposed;

        ExecutorWorker(ExecutorProvider provider, ScheduledExecutorService executor) {
            this.provider = provider;
            this.executor = executor;
        }

        @Override
        public synchronized void scheduleDelayed(long j, Function0 function0) {
            if (!disposed) {
                tasks.removeIf(Future::isDone);
                tasks.add(executor.schedule(function0::invoke, j, TimeUnit.MILLISECONDS));
            }
        }

        @Override
        public synchronized void schedulePeriodically(long j, long j2, Function0 function0) {
            if (!disposed) {
                // j is the first delay and j2 the period. At a fixed rate, a run longer than the
                // period delays the next run instead of overlapping it, and a throwing run stops
                // the series.
                tasks.add(executor.scheduleAtFixedRate(function0::invoke, j, j2, TimeUnit.MILLISECONDS));
            }
        }

        @Override
        public synchronized void cancel() {
            for (Future<?> task : tasks) {
                // With false, a task that is already running is not interrupted; only its pending
                // or later runs are stopped. The worker stays usable after cancel.
                task.cancel(false);
            }
            tasks.clear();
        }

        @Override
        public void dispose() {
            synchronized (this) {
                if (disposed) {
                    return;
                }
                disposed = true;
                cancel();
            }
            // The flag above makes this run once per worker, and it runs outside the worker's
            // lock, so the worker's and the provider's locks are never held together here.
            provider.shutdown(executor);
        }

        @Override
        public synchronized boolean isDisposed() {
            return disposed;
        }
    }
}
