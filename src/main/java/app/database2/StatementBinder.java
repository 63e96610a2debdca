/*
 * Closable target for positional argument binding, with one method per value kind: blob, null,
 * long, double and string.
 */
package app.database2;

import java.io.Closeable;

public interface StatementBinder extends Closeable {
    void bindBlob(int index, byte[] blob);
    void bindNull(int index);
    void bindLong(int index, long value);
    void bindDouble(int index, double value);
    void bindString(int index, String value);
}
