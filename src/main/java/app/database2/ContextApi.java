/*
 * Stateless singleton whose one static method forwards to Context.getNoBackupFilesDir; callers
 * need not touch the instance field.
 */
package app.database2;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;

public final class ContextApi {

    @NonNull
    public static final ContextApi instance = new ContextApi();

    private ContextApi() {}

    public static final File getNoBackupFilesDir(@NonNull Context receiver) {
        return receiver.getNoBackupFilesDir();
    }

}
