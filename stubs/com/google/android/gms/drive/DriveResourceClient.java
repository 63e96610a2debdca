// Stand-in for the legacy Drive API's resource client (see Drive): documents are files of the
// stand-in's folder; contents are read from them and written back on commit.
package com.google.android.gms.drive;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DriveResourceClient {
    private final File root;

    DriveResourceClient(File root) {
        this.root = root;
    }

    public Task<DriveFolder> getRootFolder() {
        return Tasks.forResult(new DriveFolder(root));
    }

    public Task<DriveContents> createContents() {
        return Tasks.forResult(new DriveContents(null));
    }

    public Task<DriveFile> createFile(DriveFolder folder, MetadataChangeSet changeSet, DriveContents contents) {
        // A title already in use overwrites that file here, whereas Drive keeps both as separate
        // documents with the same title.
        DriveFile file = new DriveFile(new File(folder.getFile(), changeSet.getTitle()));
        return write(file, contents).continueWith(task -> file);
    }

    public Task<DriveContents> openFile(DriveFile file, int mode) {
        if (mode != DriveFile.MODE_WRITE_ONLY && !file.getFile().isFile()) {
            return Tasks.forException(new IOException("No such file: " + file.getFile().getName()));
        }
        return Tasks.forResult(new DriveContents(file));
    }

    public Task<Void> commitContents(DriveContents contents, MetadataChangeSet changeSet) {
        // The change set is ignored; Drive applies it on commit.
        return write(contents.getDriveFile(), contents);
    }

    public Task<Void> discardContents(DriveContents contents) {
        return Tasks.forResult(null);
    }

    private Task<Void> write(DriveFile file, DriveContents contents) {
        try (FileOutputStream output = new FileOutputStream(file.getFile())) {
            output.write(contents.written());
            return Tasks.forResult(null);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }
}
