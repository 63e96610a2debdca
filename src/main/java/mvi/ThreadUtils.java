/*
 * Thread helpers that give the current thread's name and check whether code runs on Android's main
 * thread by comparing ids.
 */
package mvi;

import android.os.Looper;

// Object to hold utility functions for threads
public abstract class ThreadUtils {
    public static final String currentThreadName() {return Thread.currentThread().toString();}

    public static final ThreadId mainThreadId() {
        try {
            return new ThreadId(Looper.getMainLooper().getThread().getId());
        } catch (Exception e) {
            LoggerHolder.log("Unable to determine Main thread id: " + e.getMessage());
            // Returns null when the main looper cannot be queried. Callers must check for null
            // before calling isMainThread, which dereferences its argument.
            return null;
        }
    }

    public static final boolean isMainThread(ThreadId threadId) {
        return threadId.getThreadId() == Thread.currentThread().getId();
    }

}
