/*
 * Copies every byte from a readable channel into a file channel, forces the written content to
 * storage, and closes both channels in a finally block, so the caller gives up both channels even
 * when the copy fails.
 */
package app.db.util;

import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;

/**
 * Shared utilities for copying files using channels with API-level optimizations.
 */
public abstract class FileCopyUtils {
    public static void copyChannel(ReadableByteChannel source, FileChannel destination) throws IOException {
        try {
            // Stream copy on API level 23 and below, channel transfer otherwise.
            if (Build.VERSION.SDK_INT <= 23) {
                InputStream inputStream = Channels.newInputStream(source);
                OutputStream outputStream = Channels.newOutputStream(destination);
                byte[] buffer = new byte[1024 * 4];
                int read;
                while ((read = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, read);
                }
            } else {
                // Starts writing at file position 0 and requests up to Long.MAX_VALUE bytes, so
                // the requested count never caps the copy.
                destination.transferFrom(source, 0, Long.MAX_VALUE);
            }
            destination.force(false);
        } finally {
            source.close();
            destination.close();
        }
    }
}
