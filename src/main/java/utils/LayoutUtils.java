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
        if (!scheduler.posted) {
            scheduler.posted = true;
            scheduler.view.post(scheduler);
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
            posted = false;
            view.invalidate();
        }
    }
}
