/*
 * Screen that lets the user sign in with Google, pick a document and import its text as holdings
 * CSV. The import button calls requestOpenFile. The picker answers in onActivityResult under
 * request code 1, and the chosen Uri is read through the inherited intent factory. Non-empty text
 * goes to CsvImporter on an io thread, and its results are shown on the main thread. Failure
 * branches and completion clear the inherited loading state through setLoading(false).
 */
package co.calderen.stocks.ui.screens.drive;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.util.Pair;

import co.calderen.shared.data.exceptions.DriveImportException;
import co.calderen.stocks.R;
import android.widget.CheckBox;
import app.csvimport.CSVImportResult;
import app.csvimport.CsvImporter;
import app.drive.GoogleDriveFilePickerActivity;
import app.portfolio.MarketDataSource;
import app.rx.ReaktiveInteropKt;
import app.ui.util.ContextUtils;
import org.koin.java.KoinJavaComponent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;


public final class DriveImportActivity extends GoogleDriveFilePickerActivity
{

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intentData) {
        // Request code 1 is the picker's result; any other code skips this block and goes to the
        // base class.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK && intentData != null) {
                Uri uri = intentData.getData();
                if (uri != null) {
                    // A successful pick returns here, so the base handler is skipped only in this
                    // case.
                    importFromUri(uri);
                    return;
                }
            }

            new DriveImportException("Open document failed");
            // A cancelled pick, missing intent data or a null Uri all end up at this toast.
            ContextUtils.showToastText(this, getString(R.string.csv_unableToOpen));
            setLoading(false);
        }

        // Reached for every other request code and for failed picks.
        super.onActivityResult(requestCode, resultCode, intentData);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csv_drive_import);
        initViews();

        findViewById(R.id.accountButton).setOnClickListener(new View.OnClickListener()
        {
            public final void onClick(View view)
            {
                // signOutIfNeeded is called only when GoogleSignIn reports a last signed-in
                // account; startSignIn runs in both cases.
                if (GoogleSignIn.getLastSignedInAccount(DriveImportActivity.this) != null) {
                    signOutIfNeeded();
                }

                startSignIn();
            }
        });

        findViewById(R.id.importButton).setOnClickListener(new View.OnClickListener()
        {
            public final void onClick(View view)
            {
                // requestOpenFile shows the loader before the picker opens, and onActivityResult
                // clears it on failure.
                requestOpenFile();
            }
        });
    }

    // Imports the CSV text on a background thread and reports the result on the main thread
    private void importCsv(String csv)
    {
        // If the layout has no option checkbox, nothing is imported and no message is shown.
        CheckBox importOption = findViewById(R.id.importOptionCheckBox);
        if (importOption != null) {
            // This repeats the emptiness check because importCsvText accepts any string; empty
            // text shows a dialog, not a toast.
            boolean isEmpty = csv.length() == 0;

            if (isEmpty) {
                ContextUtils.createMessageDialog(this, getString(R.string.csvImport_fileWasEmpty), null);
                setLoading(false);
                return;
            }

            // The data source is fetched from Koin on each import rather than held in a field.
            MarketDataSource source = KoinJavaComponent.get(MarketDataSource.class);

            // The checkbox state is read once when the import starts. The Reaktive result is
            // bridged to an RxJava Observable so that RxJava schedulers pick the io and main
            // threads.
            ReaktiveInteropKt.toObservable(CsvImporter.importHoldingsCsv(source, csv, importOption.isChecked()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CSVImportResult>()
                    {
                        @Override
                        public void onError(Throwable throwable)
                        {
                            setLoading(false);
                            // A throwable with no message clears the loading state but shows no
                            // dialog.
                            String thrownErrorMessage = throwable.getMessage();
                            if (thrownErrorMessage != null) {
                                ContextUtils.createMessageDialog(DriveImportActivity.this, thrownErrorMessage, null);
                            }
                        }

                        @Override
                        public void onNext(CSVImportResult result)
                        {
                            // Each emitted result gets its own toast; the screen stays open until
                            // onComplete.
                            ContextUtils.showToastText(DriveImportActivity.this, result.getMessage());
                        }

                        @Override
                        public void onComplete()
                        {
                            setLoading(false);
                            // The screen closes only on completion; after an error it stays open.
                            finish();
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {}
                    });
        }
    }

    private void importFromUri(Uri uri)
    {
        // readDocument yields a pair whose second element is the document text; the first element
        // is not used here.
        getIntentFactory().readDocument(getContentResolver(), uri)
                .addOnSuccessListener(new OnSuccessListener<Pair<String, String>>()
                {
                    @Override
                    public void onSuccess(Pair<String, String> stringStringPair)
                    {
                        String content = stringStringPair.second;
                        // Null or empty text gets a toast here instead of the empty-file dialog
                        // that importCsv would show.
                        if (content != null && content.length() > 0) {
                            importCsvText(DriveImportActivity.this, content);
                        } else {
                            ContextUtils.showToastText(DriveImportActivity.this, getString(R.string.csv_fileEmpty));
                            setLoading(false);
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener()
                {
                    @Override
                    public void onFailure(Exception e)
                    {
                        // The exception message is appended after ": "; a null message is printed
                        // as "null" by string concatenation.
                        ContextUtils.showToastText(DriveImportActivity.this, getString(R.string.csv_unableToOpen) + ": " + e.getMessage());
                        setLoading(false);
                    }
                });
    }

    /**
     * Static forwarder to importCsv, called by the read-success listener with the document text
     * unchanged.
     */
    public static final void importCsvText(DriveImportActivity activity, String csv)
    {
        activity.importCsv(csv);
    }
}
