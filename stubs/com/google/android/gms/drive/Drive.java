// Stand-in for the legacy Google Drive Android API (play-services-drive, not served here; Google
// retired it): the files live in the folder "drive" of the app's files directory, one file per
// document, named by its title; the open-file picker is an Intent that nothing on the device
// answers, so a caller hands back the picked document's DriveId as the picker would.
package com.google.android.gms.drive;

import android.content.Context;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import java.io.File;

public final class Drive {
    public static final Scope SCOPE_FILE = new Scope("https://www.googleapis.com/auth/drive.file");

    private Drive() {
    }

    /**
     * The account is ignored, unlike the Drive API, which acts for that signed-in account; here
     * every account shares one local folder.
     */
    public static DriveResourceClient getDriveResourceClient(Context context, GoogleSignInAccount account) {
        return new DriveResourceClient(root(context));
    }

    public static DriveClient getDriveClient(Context context, GoogleSignInAccount account) {
        return new DriveClient(context.getApplicationContext());
    }

    static File root(Context context) {
        File root = new File(context.getFilesDir(), "drive");
        root.mkdirs();
        return root;
    }
}
