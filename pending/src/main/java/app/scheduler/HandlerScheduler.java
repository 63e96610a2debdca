/*
 * Implements Scheduler on top of a Handler bound to Android's main looper. Each createWorker call
 * builds a HandlerWorker that registers itself in the scheduler's shared CompositeDisposable and
 * posts delayed and repeating actions to its Handler. The handler field doubles as the disposed
 * flag: dispose nulls it under lock, clears pending callbacks and removes the worker from the
 * composite. Post and cancel paths check the volatile field, then re-read it inside
 * synchronized(lock), so no post lands after dispose has taken the handler.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Looper;

import app.msp.disposable.CompositeDisposable;
import app.msp.disposable.DisposableUtils;

import km.a_2;

import yl.j0_2;

public final class HandlerScheduler implements Scheduler {
    /**
     * Shared by every worker this scheduler creates; each worker adds itself on construction and
     * removes itself on dispose.
     */
    private final CompositeDisposable composite = new CompositeDisposable();

    public static final class HandlerWorker implements Worker2 {
        private final CompositeDisposable composite;
        /**
         * Volatile so the unlocked null checks see dispose's write; null means disposed.
         */
        private volatile Handler handler;
        private final Object lock = new Object();

        public HandlerWorker(CompositeDisposable compositeDisposable) {
            this.composite = compositeDisposable;
            this.handler = new Handler(Looper.getMainLooper());
            // Paired with removeDisposable in dispose, which runs only on the first effective
            // dispose.
            DisposableUtils.setDisposable(compositeDisposable, this);
        }

        private static final void invokeAction(a_2 function0) {
            function0.invoke();
        }

        @Override
        public void cancel() {
            // Unlike dispose, this keeps the handler, so the worker can still schedule after
            // cancelling.
            if (this.handler != null) {
                synchronized (this.lock) {
                    Handler handler2 = this.handler;
                    if (handler2 != null) {
                        // A null token removes every pending callback and message on this Handler,
                        // including repeating runnables.
                        handler2.removeCallbacksAndMessages(null);
                        j0_2 unit = j0_2.a;
                    }
                }
            }
        }

        @Override
        public void dispose() {
            if (this.handler != null) {
                // The handler is taken out and nulled under the lock, so a second or concurrent
                // dispose finds null and skips cleanup. Callback removal and composite removal
                // then run outside the lock.
                Handler handler2 = null;
                synchronized (this.lock) {
                    Handler handler3 = this.handler;
                    if (handler3 != null) {
                        handler2 = handler3;
                        this.handler = null;
                        j0_2 unit = j0_2.a;
                    }
                }
                if (handler2 != null) {
                    handler2.removeCallbacksAndMessages(null);
                    DisposableUtils.removeDisposable(this.composite, this);
                }
            }
        }

        @Override
        public boolean isDisposed() {
            return this.handler == null;
        }

        @Override
        public void schedulePeriodically(long j, long j2, a_2 function0) {
            // Re-posts itself with the period before running the action
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Re-posting before the action means the next run is timed from the start of
                    // this one. Once dispose nulls the handler, the chain stops at the next run.
                    if (handler != null) {
                        synchronized (lock) {
                            Handler handler2 = handler;
                            if (handler2 != null) {
                                handler2.postDelayed(this, j2);
                            }
                        }
                    }
                    function0.invoke();
                }
            };
            // The first run comes after j ms and later runs every j2 ms; for example, j = 0 and j2
            // = 1000 runs at once and then about every second.
            if (this.handler != null) {
                synchronized (this.lock) {
                    Handler handler2 = this.handler;
                    if (handler2 != null) {
                        handler2.postDelayed(runnable, j);
                    }
                }
            }
        }

        @Override
        public void scheduleDelayed(long j, a_2 function0) {
            if (this.handler != null) {
                synchronized (this.lock) {
                    Handler handler2 = this.handler;
                    if (handler2 != null) {
                        handler2.postDelayed(() -> invokeAction(function0), j);
                    }
                }
            }
        }
    }

    @Override
    public Worker2 createWorker() {
        return new HandlerWorker(this.composite);
    }
}
