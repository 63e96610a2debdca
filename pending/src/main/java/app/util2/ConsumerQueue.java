package app.util2;

import java.util.concurrent.TimeUnit;

import app.function.l_2;

/**
 * Allows to offer items for later consumption.
 */
public final class ConsumerQueue {
    private final TimedQueue queue = new TimedQueue();
    private final ConsumerThread worker;

    /**
     * The worker starts at once, so the consumer may be called as soon as the first item is
     * offered.
     */
    public ConsumerQueue(final l_2 consumer) {
        worker = new ConsumerThread(queue, consumer);
        worker.start();
    }

    /**
     * @return Next item from the queue.
     */
    public final Object take() {
        return queue.poll();
    }

    /**
     * Enqueues the given [item] with the given delay.
     *
     * @param item The item to offer.
     * @param delayMillis Delay in milliseconds.
     */
    public final void offer(final Object item, final long delayMillis) {
        queue.offer(item, delayMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Daemon thread that hands queued items to the consumer.
     */
    public static final class ConsumerThread extends Thread {
        private final TimedQueue queue;
        private final l_2 consumer;

        public ConsumerThread(final TimedQueue queue, final l_2 consumer) {
            this.queue = queue;
            this.consumer = consumer;
            // Daemon, so a worker blocked waiting for items never keeps the process alive.
            setDaemon(true);
        }

        @Override
        public void run() {
            super.run();
            while (!isInterrupted()) {
                try {
                    final Object next = queue.take();
                    consumer.invoke(next);
                } catch (final InterruptedException e) {
                    interrupt();
                    break;
                }
            }
        }
    }
}
