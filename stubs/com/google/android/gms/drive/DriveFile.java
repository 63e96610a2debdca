// Stand-in for the legacy Drive API's file handle (see Drive): a file of the stand-in's folder.
package com.google.android.gms.drive;

import java.io.File;

public class DriveFile {
    public static final int MODE_READ_ONLY = 268435456;
    public static final int MODE_READ_WRITE = 805306368;
    public static final int MODE_WRITE_ONLY = 536870912;

    private final File file;

    DriveFile(File file) {
        this.file = file;
    }

    public DriveId getDriveId() {
        return new DriveId(file.getPath());
    }

    File getFile() {
        return file;
    }
}
