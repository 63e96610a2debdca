/*
 * Counts, across all instances, how many live disposables share each ResourceSource, in one static
 * map guarded by a static lock. Construction adds one to the count. dispose calls release and then
 * takes one away. At zero the entry is dropped and, if still enabled, this instance is passed to
 * register. Keys follow the resource's equals and hashCode.
 */
package app.disposable;

import util.Logger;

import java.util.HashMap;
import java.util.Map;

public final class ReferenceCountedDisposable extends AbstractDisposable implements EnableableDisposable {

    private final ResourceSource resource;

    private static final Object lock = new Object();
    private static final Map refCounts = new HashMap();

    private boolean enabled;

    public ReferenceCountedDisposable(ResourceSource resource) {
        this.resource = resource;
        this.enabled = true;
        synchronized (lock) {
            if (!refCounts.containsKey(resource)) {
                refCounts.put(resource, 0);
            }
            // Example: two instances on resource R make the count 2; disposing one leaves 1, and
            // disposing the other reaches 0, removes R and registers that second instance.
            incrementRefCount(resource);
        }
    }

    private static int decrementRefCount(ResourceSource resource) {
        int refCount = (int) refCounts.get(resource) - 1;
        refCounts.put(resource, refCount);
        return refCount;
    }

    public static boolean isReferenced(ResourceSource resource) {
        synchronized (lock) {
            Integer refCount = (Integer) refCounts.get(resource);
            // A missing entry and a zero count both read as not referenced.
            return refCount != null && refCount != 0;
        }
    }

    // Runs the task while holding a disposable acquired from the resource; failures are logged.
    public static void runSafely(ResourceSource resource, Runnable runnable) {
        // Leaving the block calls close, which runs dispose on the acquired disposable; exceptions
        // from acquire, the task or close are all logged.
        try (EnableableDisposable disposable = resource.acquire()) {
            runnable.run();
        } catch (Exception e) {
            Logger.getInstance().logException(e);
        }
    }

    private static void incrementRefCount(ResourceSource resource) {
        int refCount = (int) refCounts.get(resource) + 1;
        refCounts.put(resource, refCount);
    }

    @Override
    public void dispose() {
        synchronized (lock) {
            // release runs on every dispose, not only the last one, and it runs while the lock is
            // held.
            resource.release();
            if (decrementRefCount(resource) == 0) {
                refCounts.remove(resource);
                if (enabled) {
                    resource.register(this);
                }
            }
        }
    }

    @Override
    public final void setEnabled(boolean value) {
        this.enabled = value;
    }

}
