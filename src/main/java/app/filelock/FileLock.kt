package app.filelock

import java.io.File
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.HashMap
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * Interprocess/intraprocess lock backed by a lock file.
 *
 * @param name holds the base filename of the lock on disk
 * @param dir the directory for lock files
 * @param useSharedLock default for [acquire]: whether to also lock the lock file in addition to
 *        the excluding mutex.
 */
class FileLock(
    name: String,
    dir: File,
    private val useSharedLock: Boolean,
) {
    private val lockFile: File
    private val lock: Lock

    init {
        val filename = "$name.lck"
        lockFile = File(dir, filename)
        lock = getOrCreateLock(lockFile.absolutePath)
    }

    private var channel: FileChannel? = null

    /**
     * Acquires the lock. Blocks until it is available.
     *
     * @param shared whether to also lock the lockFile
     */
    fun acquire(shared: Boolean = useSharedLock) {
        // The in-process mutex is taken first; the file lock only excludes other processes.
        lock.lock()
        if (shared) {
            try {
                lockFile.parentFile?.mkdirs()
                val fos = lockFile.outputStream()
                val ch: FileChannel = fos.channel
                ch.lock()
                channel = ch
            } catch (_: IOException) {
                channel = null
            }
        }
    }

    /** Releases the lock. */
    fun release() {
        try {
            // Closing the channel also drops the file lock; release must come from the acquiring
            // thread for unlock to succeed.
            channel?.close()
        } catch (_: IOException) {
            // Ignore close error.
        }
        lock.unlock()
    }

    companion object {
        /**
         * Keyed by absolute lock-file path, so every FileLock on the same file in this process
         * shares one mutex; entries are never removed.
         */
        private val locks: MutableMap<String, Lock> = HashMap()

        private fun getOrCreateLock(name: String): Lock {
            synchronized(locks) {
                return locks.getOrPut(name) { ReentrantLock() }
            }
        }
    }
}
