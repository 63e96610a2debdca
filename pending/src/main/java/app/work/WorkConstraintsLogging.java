/*
 * Holds the log tag, built once by Logger2.tagWithPrefix, that WorkConstraintsTracker uses for its
 * debug messages.
 */
package app.work;

import logging.Logger2;

public abstract class WorkConstraintsLogging {
    private static final String TAG = Logger2.tagWithPrefix("WorkConstraintsTracker");

    public static final String getTag() {
        return TAG;
    }
}
