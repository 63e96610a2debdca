/*
 * Forwards two unrelated platform queries: a cursor's notification Uri and whether an
 * ActivityManager reports a low-RAM device. The instance holds no state and both methods are
 * static.
 */
package app.database2;

import android.app.ActivityManager;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;

public final class NotificationApi {

    @NonNull
    public static final NotificationApi instance = new NotificationApi();

    private NotificationApi() {}

    public static final Uri getNotificationUri(@NonNull Cursor receiver) {
        return receiver.getNotificationUri();
    }

    public static final boolean isLowRamDevice(@NonNull ActivityManager receiver) {
        return receiver.isLowRamDevice();
    }

}
