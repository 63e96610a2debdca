/*
 * Imports portfolio holdings from a CSV file picked from the user's Google Drive. The import
 * button asks for a file, downloads its text, and hands it to the CSV importer on an IO thread,
 * with results shown on the main thread. The "delete local data" checkbox is read when the import
 * starts and is passed to the importer. The loading state is raised on click and lowered on every
 * failure path, on an empty file, and when the import finishes or fails.
 */
package co.calderen.stocks.ui.screens.csv;

import android.os.Bundle;
import android.widget.CheckBox;

import co.calderen.stocks.R;

import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;

import app.csvimport.CSVImportResult;
import app.csvimport.CsvImporter;
import app.rx.ReaktiveInteropKt;
import app.ui.util.ContextUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStreamReader;


public class CSVImportGoogleDriveActivity extends BaseDriveActivity {

    /**
     * Kept as a field so importCsv can read its checked state after the asynchronous download
     * finishes.
     */
    private CheckBox deleteLocalDataCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csv_import_google_drive);

        super.initNavigation();

        deleteLocalDataCheckBox = (CheckBox) findViewById(R.id.deleteLocalDataAfterImportCheckbox);

        findViewById(R.id.importButton).setOnClickListener((v) -> {
            setLoading(true);

            // Listeners registered with the activity are tied to its lifecycle and are removed
            // when it stops.
            pickFile()
                    .addOnSuccessListener(this, driveId -> downloadCsvFromDrive(driveId.asDriveFile()))
                    .addOnFailureListener(this, e -> {
                        getAppConfig().crashLogger().error(getString(R.string.csvImport_unableToDownload), e);
                        ContextUtils.showToastText(CSVImportGoogleDriveActivity.this, getString(R.string.csvImport_unableToDownload));
                        setLoading(false);
                    });
        });

        initViews();
        loadContent();
    }

    private void downloadCsvFromDrive(DriveFile driveFile) {

        // The file is opened read-only, so its contents are released with discardContents rather
        // than committed.
        driveResourceClient.openFile(driveFile, DriveFile.MODE_READ_ONLY)
                .continueWithTask(task -> {
                    DriveContents contents = task.getResult();
                    try (BufferedReader reader = new BufferedReader(
                            new InputStreamReader(contents.getInputStream()))) {

                        StringBuilder builder = new StringBuilder();
                        String line;
                        // Each line gets a "\n" appended, so line endings become "\n" and the text
                        // always ends with one; a file with one blank line yields "\n", which is
                        // not empty.
                        while ((line = reader.readLine()) != null) {
                            builder.append(line).append("\n");
                        }
                        // Called before the contents are discarded; the import itself runs
                        // asynchronously and does not hold the reader open.
                        importCsv(builder.toString());
                    }
                    // An exception while reading makes this continuation fail, so the failure
                    // listener below runs and discardContents is not called.
                    return driveResourceClient.discardContents(contents);
                })
                .addOnFailureListener(e -> {
                    getAppConfig().crashLogger().error(getString(R.string.csvImport_unableToDownload), e);
                    ContextUtils.showToastText(CSVImportGoogleDriveActivity.this, getString(R.string.csvImport_unableToDownload));
                    setLoading(false);
                });
    }

    private void importCsv(String content) {
        // Content is empty only when the file has no lines at all, because every read line adds at
        // least a newline.
        if (content.isEmpty()) {
            ContextUtils.showToastText(this, getString(R.string.csvImport_fileWasEmpty));
            setLoading(false);
            return;
        }
        // The importer runs on an IO thread and its results are delivered on the main thread,
        // where the toasts and view updates are made.
        ReaktiveInteropKt.toObservable(CsvImporter.importHoldingsCsv(portfolio, content, deleteLocalDataCheckBox.isChecked()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CSVImportResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CSVImportResult result) {
                        // Each emitted result shows its message, so an import that emits several
                        // results shows several toasts.
                        ContextUtils.showToastText(CSVImportGoogleDriveActivity.this, result.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        setLoading(false);
                        ContextUtils.showToastText(CSVImportGoogleDriveActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // The activity closes only when the import completes; on an error it stays
                        // open with the error message shown.
                        setLoading(false);
                        finish();
                    }
                });
    }
}
