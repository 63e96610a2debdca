/*
 * track ignores its argument, null included, and the private constructor prevents any instance.
 */
package instances;

/**
 * Marks an object that must stay mutable and confined to the threads that use it. Objects on the
 * JVM are never frozen, so there is nothing to record here.
 */
public final class InstanceTracker {
    private InstanceTracker() {
    }

    public static void track(Object instance) {
    }
}
