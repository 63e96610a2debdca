package co.calderen.stocks.ui.screens.csv;

import android.os.Bundle;

import shared.core.prefs.Prefs;

import co.calderen.stocks.FragmentInjector;
import co.calderen.stocks.R;
import co.calderen.stocks.helpers.CsvExporter;

import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;

import java.io.OutputStream;
import java.util.Date;

import p.a.a_2;

import shared.core.util.format.DateFormats;
import uikit.base.app.theme.ActivityTheme;
import uikit.base.app.toast.Toaster;

public class CSVExportGoogleDriveActivity extends BaseDriveActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FragmentInjector.get(this).inject(this);
        applyTheme(ActivityTheme.Translucent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csv_export_google_drive);

        super.initNavigation();

        findViewById(R.id.exportButton).setOnClickListener((v) -> {

            String csvData = CsvExporter.INSTANCE.export(portfolio, this);

            // The filename carries the export time formatted in the user's chosen time zone, so
            // repeated exports create separate files rather than colliding.
            String filename = "Portfolio-" + DateFormats.INSTANCE.format(Prefs.INSTANCE.getTimeZone(), new Date()) + ".csv";
            setLoading(true);
            driveResourceClient.i()
                    .continueWithTask(task -> uploadCsvToFolder(task.getResult(), filename, csvData))
                    .addOnFailureListener(e -> {
                        a_2.b(e, getString(R.string.csvExport_unableToUpload));
                        setLoading(false);
                    });
        });

        // Overwrite mode asks the user to pick an existing Drive file and replaces its whole
        // contents with a fresh export.
        findViewById(R.id.exportOverwriteButton).setOnClickListener((v) -> {
            setLoading(true);
            pickFile()
                    .addOnSuccessListener(this, driveId -> uploadCsvToDrive(driveId.asDriveFile()))
                    .addOnFailureListener(this, e -> {
                        Toaster.show(CSVExportGoogleDriveActivity.this, getString(R.string.csvExport_unableToUpload));
                        setLoading(false);
                    });
        });

        initViews();
        loadContent();
    }

    /**
     * Exports the portfolio at upload time, so the file reflects current data rather than the
     * state when the screen opened.
     */
    private void uploadCsvToDrive(DriveFile driveFile) {

        String content = CsvExporter.INSTANCE.export(portfolio, this);

        driveResourceClient
                .openFile(driveFile, DriveFile.MODE_WRITE_ONLY)
                .continueWithTask(task -> {
                    DriveContents driveContents = task.getResult();
                    // Try-with-resources closes the stream before commitContents is called; the
                    // written bytes use the platform default charset.
                    try (OutputStream outputStream = driveContents.getOutputStream()) {
                        outputStream.write(content.getBytes());
                    }
                    // Writing alone changes nothing on Drive; the contents only replace the picked
                    // file once this commit task succeeds.
                    return driveResourceClient.commitContents(driveContents, null);
                })
                .addOnSuccessListener(this, result -> {
                    Toaster.show(CSVExportGoogleDriveActivity.this, getString(R.string.csvExport_googleDriveUploaded));
                    // The screen closes only after a successful commit; on failure it stays open
                    // with loading cleared so the user can retry.
                    finish();
                })
                .addOnFailureListener(this, e -> {
                    Toaster.show(CSVExportGoogleDriveActivity.this, getString(R.string.csvExport_unableToUpload));
                    setLoading(false);
                });
    }
}
