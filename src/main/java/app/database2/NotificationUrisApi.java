/*
 * Static forwarders for a cursor's list of notification URIs. setNotificationUris hands the
 * ContentResolver and the list to Cursor.setNotificationUris, and getNotificationUris reads the
 * list back from the cursor. Nothing is stored here; the instance field only provides a singleton.
 */
package app.database2;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.List;

public final class NotificationUrisApi {

    @NonNull
    public static final NotificationUrisApi instance = new NotificationUrisApi();

    private NotificationUrisApi() {}

    public static final void setNotificationUris(@NonNull Cursor receiver, @NonNull ContentResolver cr,
                                                 @NonNull List<Uri> uris) {
        receiver.setNotificationUris(cr, uris);
    }

    public static final List<Uri> getNotificationUris(@NonNull Cursor receiver) {
        return receiver.getNotificationUris();
    }

}
