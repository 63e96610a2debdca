/*
 * Wraps a formatter with a read-write lock. Format calls take the shared read lock, so several can
 * run at once, while update takes the exclusive write lock to refresh the formatter from the axis.
 * After releasing the write lock, update rebuilds the cached labels, which formats every major
 * tick again through the read lock.
 */
package labels;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class LockedLabelProvider extends CachedLabelProvider {
   private final LabelFormatter delegate;
   private final ReadWriteLock lock = new ReentrantReadWriteLock();

   public LockedLabelProvider(Class<?> axisType, LabelFormatter formatter) {
      super(axisType);
      this.delegate = formatter;
   }

   public CharSequence formatMajor(Comparable<?> value) {
      this.lock.readLock().lock();

      CharSequence label;
      try {
         label = this.delegate.formatMajor(value);
      } finally {
         this.lock.readLock().unlock();
      }

      return label;
   }

   public CharSequence formatMinor(Comparable<?> value) {
      this.lock.readLock().lock();

      CharSequence label;
      try {
         label = this.delegate.formatMinor(value);
      } finally {
         this.lock.readLock().unlock();
      }

      return label;
   }

   public void update() {
      this.lock.writeLock().lock();

      try {
         this.delegate.updateFromAxis(this.axis);
      } finally {
         this.lock.writeLock().unlock();
      }

      // This runs outside the write lock, so other format calls may slip in between the refresh
      // and the cache rebuild.
      CachedLabelProvider.cacheLabels(this);
   }
}
