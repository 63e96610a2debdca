/*
 * Stateless singleton with one static method that passes a Bundle straight to Cursor.setExtras for
 * the given cursor.
 */
package app.database2;

import android.database.Cursor;
import android.os.Bundle;

import androidx.annotation.NonNull;

public final class CursorExtrasApi {

    @NonNull
    public static final CursorExtrasApi instance = new CursorExtrasApi();

    private CursorExtrasApi() {}

    public static final void setExtras(@NonNull Cursor receiver, @NonNull Bundle extras) {
        receiver.setExtras(extras);
    }

}
