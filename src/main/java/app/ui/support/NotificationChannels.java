/*
 * Builds an Android NotificationChannel from an id, a user-visible name and an importance level,
 * passed straight to its constructor.
 */
package app.ui.support;

import android.app.NotificationChannel;

public abstract class NotificationChannels {
    public static NotificationChannel createNotificationChannel(String str, CharSequence charSequence, int i) {
        return new NotificationChannel(str, charSequence, i);
    }
}
