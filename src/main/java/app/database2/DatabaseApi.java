/*
 * Static pass-throughs to SQLiteDatabase and SQLiteOpenHelper calls: reading and setting
 * write-ahead logging, toggling foreign-key enforcement, deleting a database file together with
 * its auxiliary files, and a raw query with a cursor factory. The singleton instance holds no
 * state, and each method only forwards its arguments.
 */
package app.database2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;

import java.io.File;

public final class DatabaseApi {

    @NonNull
    public static final DatabaseApi instance = new DatabaseApi();

    private DatabaseApi() {}

    public static final boolean isWriteAheadLoggingEnabled(@NonNull SQLiteDatabase receiver) {
        return receiver.isWriteAheadLoggingEnabled();
    }

    public static final boolean deleteDatabase(@NonNull File dstFile) {
        return SQLiteDatabase.deleteDatabase(dstFile);
    }

    public static final void setForeignKeys(@NonNull SQLiteDatabase receiver, boolean enabled) {
        receiver.setForeignKeyConstraintsEnabled(enabled);
    }

    public static final void setWriteAheadLogging(@NonNull SQLiteOpenHelper receiver, boolean enabled) {
        receiver.setWriteAheadLoggingEnabled(enabled);
    }

    public static final Cursor rawQuery(SQLiteDatabase witDatabase, String sql, String[] selectionArgs,
                                        String editTable, CancellationSignal cancellationSignal,
                                        SQLiteDatabase.CursorFactory cursorFactory) {
        // rawQueryWithFactory takes the factory first and the edit table before the cancellation
        // signal, so this method reorders its arguments; a null factory makes the database use its
        // default cursor factory.
        return witDatabase.rawQueryWithFactory(cursorFactory, sql, selectionArgs, editTable, cancellationSignal);
    }

}
