package mvi;

// Holds a thread id wrapper
final class ThreadIdHolder {
    /**
     * Final, so the held reference never changes after construction; it may be null.
     */
    private final ThreadId threadId;

    public ThreadIdHolder(ThreadId threadId) {
        this.threadId = threadId;
    }

    public final ThreadId getThreadId() {return this.threadId;}

}
