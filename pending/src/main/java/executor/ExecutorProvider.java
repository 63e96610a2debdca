/*
 * Hands out the ExecutorServiceFactory in use. The factory is a static volatile field that starts
 * as DefaultExecutorFactory, whose create method builds single-thread pools.
 */
package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ExecutorProvider {
    private static final ExecutorServiceFactory DEFAULT_FACTORY = new DefaultExecutorFactory();
    private static volatile ExecutorServiceFactory factory = DEFAULT_FACTORY;

    public static class DefaultExecutorFactory implements ExecutorServiceFactory {
        private DefaultExecutorFactory() {
        }

        @Override
        public ExecutorService create(ThreadFactory threadFactory, ExecutorConfig executorConfig) {
            return newExecutor(1, threadFactory, executorConfig);
        }

        public ExecutorService newExecutor(int threadCount, ThreadFactory threadFactory, ExecutorConfig executorConfig) {
            // Core and maximum sizes are equal and the queue is unbounded, so the pool never grows
            // past threadCount and extra tasks wait in the queue.
            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(threadCount, threadCount, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
            // Lets even core threads end after 60 idle seconds, so an unused pool holds no
            // threads.
            threadPoolExecutor.allowCoreThreadTimeOut(true);
            // The wrapper hides the ThreadPoolExecutor, so callers cannot cast the result and
            // change its sizes or timeouts.
            return Executors.unconfigurableExecutorService(threadPoolExecutor);
        }
    }

    public static ExecutorServiceFactory getFactory() {
        return factory;
    }
}
