// Stand-in for the legacy Drive API's document id (see Drive): the path of the document's file,
// parcelable as the picker's result carries it.
package com.google.android.gms.drive;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.File;

public class DriveId implements Parcelable {
    private final String path;

    public DriveId(String path) {
        this.path = path;
    }

    public DriveFile asDriveFile() {
        return new DriveFile(new File(path));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    public static final Creator<DriveId> CREATOR = new Creator<DriveId>() {
        @Override
        public DriveId createFromParcel(Parcel source) {
            return new DriveId(source.readString());
        }

        @Override
        public DriveId[] newArray(int size) {
            return new DriveId[size];
        }
    };
}
