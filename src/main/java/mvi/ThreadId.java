/*
 * Immutable wrapper around a numeric thread id, compared against the current thread in
 * ThreadUtils.
 */
package mvi;

// Holds a thread id
public final class ThreadId {
    private final long threadId;

    public ThreadId(long threadId) {
        this.threadId = threadId;
    }

    public final long getThreadId() {
        return this.threadId;
    }
}
