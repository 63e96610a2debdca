package util;

/**
 * A read/write lock as the data series take it: many readers or one writer.
 */
public interface ReadLock {
    void lockRead();

    void unlockRead();

    void lockWrite();

    void unlockWrite();
}
