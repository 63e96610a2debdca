/*
 * Wraps one reentrant read-write lock: many readers can hold the read lock together, while a
 * writer excludes everyone. Each lock call must be paired with its unlock on the same thread.
 */
package util;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class ReadWriteLockHelper implements ReadLock {
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    @Override
    public void lockRead() {
        lock.readLock().lock();
    }

    @Override
    public void unlockWrite() {
        lock.writeLock().unlock();
    }

    @Override
    public void lockWrite() {
        lock.writeLock().lock();
    }

    @Override
    public void unlockRead() {
        lock.readLock().unlock();
    }
}
