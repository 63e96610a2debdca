// Stand-in for the legacy Drive API's folder handle (see Drive): the stand-in's folder.
package com.google.android.gms.drive;

import java.io.File;

public class DriveFolder {
    private final File folder;

    DriveFolder(File folder) {
        this.folder = folder;
    }

    File getFile() {
        return folder;
    }
}
