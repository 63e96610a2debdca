/*
 * Exports the portfolio's holdings as CSV to Google Drive, either as a new dated file in the Drive
 * root or by overwriting a file the user picks. Both button handlers build the CSV from the
 * inherited portfolio and raise the loading state before the Drive calls start. Each Drive step is
 * chained with continueWithTask, so a failure at any step reaches that chain's failure listener,
 * which lowers the loading state again.
 */
package co.calderen.stocks.ui.screens.csv;

import android.os.Bundle;

import co.calderen.stocks.R;
import app.csvimport.CsvImporter;
import app.portfolio2.StringProvider;
import app.support.DateFormatter;
import app.ui.util.ContextUtils;
import org.koin.java.KoinJavaComponent;

import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;

import java.io.OutputStream;
import java.util.Date;


public class CSVExportGoogleDriveActivity extends BaseDriveActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csv_export_google_drive);

        super.initNavigation();

        findViewById(R.id.exportButton).setOnClickListener((v) -> {

            String csvData = CsvImporter.exportHoldingsCsv(portfolio, KoinJavaComponent.get(StringProvider.class), true);

            // The filename carries the export date, so exports of other days create separate files.
            String filename = "Portfolio-" + DateFormatter.INSTANCE.format(new Date().getTime()) + ".csv";
            setLoading(true);
            // Calling task.getResult() on a failed root-folder lookup throws, so the chain fails
            // and the failure listener below runs instead of the upload.
            driveResourceClient.getRootFolder()
                    .continueWithTask(task -> uploadCsvToFolder(task.getResult(), filename, csvData))
                    .addOnFailureListener(e -> {
                        getAppConfig().crashLogger().error(getString(R.string.csvExport_unableToUpload), e);
                        setLoading(false);
                    });
        });

        findViewById(R.id.exportOverwriteButton).setOnClickListener((v) -> {
            setLoading(true);
            // The picked file's DriveId is turned into a DriveFile and its contents are replaced,
            // not appended to, because it is opened write-only.
            pickFile()
                    .addOnSuccessListener(this, driveId -> uploadCsvToDrive(driveId.asDriveFile()))
                    .addOnFailureListener(this, e -> {
                        ContextUtils.showToastText(CSVExportGoogleDriveActivity.this, getString(R.string.csvExport_unableToUpload));
                        setLoading(false);
                    });
        });

        initViews();
        loadContent();
    }

    private void uploadCsvToDrive(DriveFile driveFile) {

        // The CSV is built here, after the file is picked, so it reflects the portfolio at upload
        // time.
        String content = CsvImporter.exportHoldingsCsv(portfolio, KoinJavaComponent.get(StringProvider.class), true);

        driveResourceClient
                .openFile(driveFile, DriveFile.MODE_WRITE_ONLY)
                .continueWithTask(task -> {
                    DriveContents driveContents = task.getResult();
                    // Try-with-resources closes the stream before commitContents, so all bytes are
                    // written before the commit.
                    try (OutputStream outputStream = driveContents.getOutputStream()) {
                        outputStream.write(content.getBytes());
                    }
                    // The null metadata argument commits only the new contents and leaves the
                    // file's metadata as it is.
                    return driveResourceClient.commitContents(driveContents, null);
                })
                .addOnSuccessListener(this, result -> {
                    // The activity finishes only after a successful commit; on failure it stays
                    // open so the user can retry.
                    ContextUtils.showToastText(CSVExportGoogleDriveActivity.this, getString(R.string.csvExport_googleDriveUploaded));
                    finish();
                })
                .addOnFailureListener(this, e -> {
                    ContextUtils.showToastText(CSVExportGoogleDriveActivity.this, getString(R.string.csvExport_unableToUpload));
                    setLoading(false);
                });
    }
}
