// Stand-in for the legacy Drive API's document contents (see Drive): reads the document's file;
// what is written stays in memory until DriveResourceClient commits it.
package com.google.android.gms.drive;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

public class DriveContents {
    private final DriveFile file;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    DriveContents(DriveFile file) {
        this.file = file;
    }

    public InputStream getInputStream() {
        try {
            return file == null ? new ByteArrayInputStream(new byte[0]) : new FileInputStream(file.getFile());
        } catch (FileNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public OutputStream getOutputStream() {
        return output;
    }

    public DriveId getDriveId() {
        return file.getDriveId();
    }

    DriveFile getDriveFile() {
        return file;
    }

    byte[] written() {
        return output.toByteArray();
    }
}
