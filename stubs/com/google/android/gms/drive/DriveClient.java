// Stand-in for the legacy Drive API's client (see Drive): the open-file picker is an Intent for the
// action below, which nothing on the device answers; its result would carry the picked DriveId
// under OpenFileActivityOptions.EXTRA_RESPONSE_DRIVE_ID.
package com.google.android.gms.drive;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DriveClient {
    public static final String ACTION_OPEN_FILE = "com.google.android.gms.drive.action.OPEN_FILE";

    private final Context context;

    DriveClient(Context context) {
        this.context = context;
    }

    public Task<IntentSender> newOpenFileActivityIntentSender(OpenFileActivityOptions options) {
        Intent intent = new Intent(ACTION_OPEN_FILE).putExtra(Intent.EXTRA_TITLE, options.getActivityTitle());
        return Tasks.forResult(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE).getIntentSender());
    }
}
