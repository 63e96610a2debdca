package co.calderen.stocks.ui.screens.csv;

import android.os.Bundle;
import android.widget.CheckBox;

import co.calderen.stocks.FragmentInjector;
import co.calderen.stocks.R;

import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;

import f.a.n_2;
import f.a.t.c_2;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import p.a.a_2;

import uikit.base.app.theme.ActivityTheme;
import uikit.base.app.toast.Toaster;

public class CSVImportGoogleDriveActivity extends BaseDriveActivity {

    private CheckBox deleteLocalDataCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FragmentInjector.get(this).inject(this);
        applyTheme(ActivityTheme.Translucent);
       super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csv_import_google_drive);

        super.initNavigation();

        // Kept as a field so its state can be read later, when the picked file has been
        // downloaded.
        deleteLocalDataCheckBox = (CheckBox) findViewById(R.id.deleteLocalDataAfterImportCheckbox);

        findViewById(R.id.importButton).setOnClickListener((v) -> {
            setLoading(true);

            pickFile()
                    .addOnSuccessListener(this, driveId -> downloadCsvFromDrive(driveId.asDriveFile()))
                    .addOnFailureListener(this, e -> {
                        a_2.b(e, getString(R.string.csvImport_unableToDownload));
                        Toaster.show(CSVImportGoogleDriveActivity.this,getString(R.string.csvImport_unableToDownload) );
                        setLoading(false);
                    });
        });

        initViews();
        loadContent();
    }

    private void downloadCsvFromDrive(DriveFile driveFile) {

        driveResourceClient.openFile(driveFile, DriveFile.MODE_READ_ONLY)
                .continueWithTask(task -> {
                    DriveContents contents = task.getResult();
                    try (BufferedReader reader = new BufferedReader(
                            new InputStreamReader(contents.getInputStream()))) {

                        StringBuilder builder = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            // readLine strips line terminators, so each line is re-joined with
                            // "\n"; CRLF input therefore comes out normalized to LF.
                            builder.append(line).append("\n");
                        }
                        // Import starts while the contents are still open; the task returned below
                        // runs after the file has been read fully.
                        importCsv(builder.toString());
                    }
                    return driveResourceClient.a(contents);
                })
                .addOnFailureListener(e -> {
                    a_2.b(e, getString(R.string.csvImport_unableToDownload));
                    Toaster.show(CSVImportGoogleDriveActivity.this,getString(R.string.csvImport_unableToDownload) );
                    setLoading(false);
                });
    }

    private void importCsv(String content) {
        // A file with no lines yields an empty string, which stops here without clearing local
        // data; a file of blank lines still passes.
        if (content.isEmpty()) {
            Toaster.show(this, getString(R.string.csvImport_fileWasEmpty), null);
            return;
        }
        CsvImporter importer =  new CsvImporter(this,getDataStore(), getSettingsStore(), dataManager);
        // The checkbox state is read once, at import time, and decides whether local data is
        // removed as part of the import.
        importer.prepare(content, deleteLocalDataCheckBox.isChecked())
                .b(f.a.y.b_2.a())
                .a(f.a.s.b.a_2.a())
                .a(new n_2<ImportResult>() {

                    @Override
                    public void a(c_2 d) {

                    }

                    @Override
                    public void a(ImportResult result) {
                        Toaster.show(CSVImportGoogleDriveActivity.this, result.message);
                    }

                    @Override
                    public void a(Throwable e) {
                        // On error, loading is cleared and the screen stays open so another file
                        // can be picked.
                        setLoading(false);
                        Toaster.show(CSVImportGoogleDriveActivity.this, e.getMessage(), null);
                    }

                    @Override
                    public void a() {
                        // Loading is cleared and the screen closed only on completion, after the
                        // success message has been shown.
                        setLoading(false);
                        finish();
                    }
                });
    }
}
