// Stand-in for the legacy Drive API's picker options (see DriveClient).
package com.google.android.gms.drive;

import java.util.List;

public class OpenFileActivityOptions {
    public static final String EXTRA_RESPONSE_DRIVE_ID = "response_drive_id";

    private final String activityTitle;

    private OpenFileActivityOptions(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public static class Builder {
        private String activityTitle;

        /**
         * The MIME types are dropped; the Drive picker lists only files of those types.
         */
        public Builder setMimeType(List<String> mimeTypes) {
            return this;
        }

        public Builder setActivityTitle(String title) {
            this.activityTitle = title;
            return this;
        }

        public OpenFileActivityOptions build() {
            return new OpenFileActivityOptions(activityTitle);
        }
    }
}
