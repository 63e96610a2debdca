package app.util2;

/**
 * A trivial ref-counted resource management.
 */
public final class RefCountedResource {
    private final ba.b_2 refCounter;
    private final km.a_2 onReleased;

    public RefCountedResource(final km.a_2 onReleased) {
        this.onReleased = onReleased;
        // Starts at one: the creator holds the first reference.
        refCounter = new ba.b_2(1);
    }

    /**
     * Decrements the ref count; if that makes it zero, the release callback is invoked.
     */
    public final void release() {
        // Repeats whenever the counter refuses the update, reading the current value again each
        // time.
        while (true) {
            final int current = refCounter.c();
            if (current > 0) {
                final int update = current - 1;
                if (refCounter.b(current, update)) {
                    // Only the step from one to zero runs the callback, so it runs once.
                    if (update == 0) {
                        onReleased.invoke();
                    }
                    break;
                }
            } else {
                // Releasing at zero or below throws.
                throw new IllegalStateException("RefCounter is already destroyed".toString());
            }
        }
    }

    /**
     * Increments ref count if possible.
     * In such case (the count was successfully incremented), true is returned.
     * Otherwise (the resource was already released, so nothing can be retained), false is returned.
     */
    public final boolean tryAcquire(){
        while (true) {
            final int current = refCounter.c();
            if (current > 0) {
                final int update = current + 1;
                if (refCounter.b(current, update)) {
                    return update > 0;
                }
            } else {
                // At zero or below nothing is retained and false is returned.
                if (refCounter.b(current, 0)) {
                    return false;
                }
            }
        }
    }
}
