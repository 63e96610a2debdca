/*
 * Defers view work to the main thread's message queue: plain posting, run-now-or-post, and small
 * Runnables that hide, show and relayout, or invalidate one view. LayoutScheduler coalesces redraw
 * requests through its posted flag, which scheduleLayout sets before posting and run clears before
 * invalidating, so at most one run is pending per scheduler.
 */
package utils;

import android.view.View;

/**
 * Work that the chart views put off to their next pass on the main thread.
 */
public final class LayoutUtils {

    private LayoutUtils() {
    }

    /** Asks for the scheduler's view to be redrawn once, however often it is asked before that. */
    public static void scheduleLayout(LayoutScheduler scheduler) {
        // Ten calls before the post runs still queue one Runnable, because the flag stays true
        // until run resets it.
        if (!scheduler.posted) {
            scheduler.posted = true;
            scheduler.view.post(scheduler);
        }
    }

    /** Runs the task on the main thread's next pass. */
    public static void post(Runnable task) {
        // The Handler is bound to the main Looper, so the task runs there whichever thread posts
        // it.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(task);
    }

    /** Runs the task now on the main thread, else on its next pass. */
    public static void runOnUiThread(Runnable task) {
        // Comparing loopers detects the main thread; there the task runs synchronously, before
        // this method returns.
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            task.run();
        } else {
            post(task);
        }
    }

    /** Hides a chart element's view that has left the visible area. */
    public static final class ClearRunnable implements Runnable {
        private final View view;

        public ClearRunnable(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /** Shows a chart element's view again and lays it out at its new place. */
    public static final class UpdateRunnable implements Runnable {
        private final View view;

        public UpdateRunnable(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.setVisibility(View.VISIBLE);
            view.requestLayout();
        }
    }

    /** Redraws a view. */
    public static final class InvalidateRunnable implements Runnable {
        private final View view;

        public InvalidateRunnable(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.invalidate();
        }
    }

    /** Redraws one view on its next main-thread pass. */
    public static final class LayoutScheduler implements Runnable {
        private final View view;
        private boolean posted;

        public LayoutScheduler(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            // Clearing the flag before invalidating lets any later scheduleLayout post again
            // instead of being dropped.
            posted = false;
            view.invalidate();
        }
    }
}
