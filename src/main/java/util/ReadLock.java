/*
 * Declares a reader/writer lock through four primitives; the default methods are only aliases,
 * lock/unlock for the write side and acquire/release for the read side, so each must be paired
 * with its own partner.
 */
package util;

/**
 * A read/write lock as the data series take it: many readers or one writer.
 */
public interface ReadLock {
    void lockRead();

    void unlockRead();

    void lockWrite();

    void unlockWrite();

    /** Takes the lock to change what it guards (the write lock). */
    default void lock() {
        lockWrite();
    }

    default void unlock() {
        unlockWrite();
    }

    /** Takes the lock to read what it guards. */
    default void acquire() {
        lockRead();
    }

    default void release() {
        unlockRead();
    }
}
