/*
 * Declares a closable database handle for compiling or running SQL, and for querying with
 * BindableStatement objects, optionally under a CancellationSignal. It also covers updating rows
 * with a conflict algorithm and running transactions through begin, mark successful and end. It
 * reports the path, open and read-only state and attached databases, and toggles write-ahead
 * logging.
 */
package app.database2;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;
import java.util.List;

public interface SqlExecutor extends Closeable {
    boolean isOpen();
    List<Object> getAttachedDbs();
    CompiledStatement compileStatement(String sql);
    String getPath();
    boolean isWriteAheadLoggingEnabled();
    void setVersion(int version);
    void beginTransaction();
    void setTransactionSuccessful();
    void endTransaction();
    void setWriteAheadLogging(boolean enabled);
    int update(String table, int conflictAlgorithm, ContentValues values,
               String where, Object[] args);
    void yieldIfContended();
    Cursor query(BindableStatement statement);
    void execSQL(String sql, Object[] args);
    boolean isReadOnly();
    Cursor queryWithSignal(BindableStatement statement, CancellationSignal signal);
    void execPragma(String pragma);
    Cursor rawQuery(String sql);
}
