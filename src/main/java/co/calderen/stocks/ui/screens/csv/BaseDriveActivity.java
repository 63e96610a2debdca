/*
 * Gives the Google Drive CSV screens a signed-in Drive session and a file picker. loadContent
 * either reuses the last account that already holds the Drive file scope or starts the sign-in
 * screen. Both paths end in initializeDriveClient, which creates the two Drive clients and hides
 * the progress view. pickFile returns a task that onActivityResult completes when the picker comes
 * back, and it fails that task while the clients are still missing. setLoading can toggle the
 * views only after initViews has found both of them.
 */
package co.calderen.stocks.ui.screens.csv;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.view.View;

import activity.BaseActivity;

import androidx.appcompat.widget.Toolbar;

import app.portfolio.MarketDataSource;
import app.ui.util.ContextUtils;

import co.calderen.stocks.R;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveClient;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.DriveResourceClient;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.drive.OpenFileActivityOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.OutputStream;
import java.util.Collections;

import org.koin.java.KoinJavaComponent;

/**
 * Base of the Google Drive CSV screens: signs in to Google with the Drive file scope (once per
 * account), then holds the Drive clients; pickFile opens the Drive picker and completes with the
 * picked document.
 */
public abstract class BaseDriveActivity extends BaseActivity {
    /**
     * Request codes that onActivityResult uses to tell sign-in results from picker results.
     */
    private static final int REQUEST_CODE_SIGN_IN = 0;
    private static final int REQUEST_CODE_OPEN_ITEM = 1;

    /**
     * Null until initializeDriveClient runs; uploadCsvToFolder calls through it.
     */
    protected DriveResourceClient driveResourceClient;
    protected MarketDataSource portfolio;
    private DriveClient driveClient;
    /**
     * Each pickFile call replaces this, and onActivityResult completes the latest one.
     */
    private TaskCompletionSource<DriveId> openItemTaskSource;
    private View primaryView;
    private View secondaryView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken from Koin for the subclasses.
        portfolio = KoinJavaComponent.get(MarketDataSource.class);
    }

    /**
     * A layout without a toolbar sets no action bar here; with one, the bar also shows the up
     * arrow.
     */
    protected void initNavigation() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Must run before setLoading, which does nothing while either view is missing.
     */
    protected void initViews() {
        primaryView = findViewById(R.id.primaryView);
        secondaryView = findViewById(R.id.secondaryView);
    }

    /** The progress view while loading, the screen's controls otherwise. */
    protected void setLoading(boolean loading) {
        if (primaryView == null || secondaryView == null) return;
        primaryView.setVisibility(loading ? View.GONE : View.VISIBLE);
        secondaryView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /** Signs in with the Drive file scope unless the last account already has it. */
    protected void loadContent() {
        // A cached account that has the scope needs no UI, so the clients are made at once and the
        // progress view never shows.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account != null && GoogleSignIn.hasPermissions(account, Drive.SCOPE_FILE)) {
            initializeDriveClient(account);
        } else {
            // The progress view stays up until the sign-in result reaches onActivityResult, where
            // success hides it through initializeDriveClient.
            setLoading(true);
            GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestScopes(Drive.SCOPE_FILE)
                    .build();
            startActivityForResult(GoogleSignIn.getClient(this, options).getSignInIntent(), REQUEST_CODE_SIGN_IN);
        }
    }

    private void initializeDriveClient(GoogleSignInAccount account) {
        driveClient = Drive.getDriveClient(this, account);
        driveResourceClient = Drive.getDriveResourceClient(this, account);
        setLoading(false);
    }

    /** Opens the Drive picker for a CSV file; the task completes with the picked document. */
    protected Task<DriveId> pickFile() {
        // Fails at once with the sign-in message rather than opening a picker that has no account.
        if (driveClient == null) {
            return Tasks.forException(new IllegalStateException(getString(R.string.csv_signInToDrive)));
        }
        openItemTaskSource = new TaskCompletionSource<>();
        OpenFileActivityOptions options = new OpenFileActivityOptions.Builder()
                .setMimeType(Collections.singletonList("text/csv"))
                .setActivityTitle(getString(R.string.csv_pickFile))
                .build();
        driveClient.newOpenFileActivityIntentSender(options)
                .addOnSuccessListener(this, sender -> {
                    try {
                        // The picker's answer arrives in onActivityResult under
                        // REQUEST_CODE_OPEN_ITEM; if the intent cannot be sent, the task fails
                        // here instead.
                        startIntentSenderForResult(sender, REQUEST_CODE_OPEN_ITEM, null, 0, 0, 0);
                    } catch (IntentSender.SendIntentException e) {
                        openItemTaskSource.setException(e);
                    }
                });
        return openItemTaskSource.getTask();
    }

    /** Writes the CSV as a new document of the folder, then closes the screen. */
    protected Task<DriveFile> uploadCsvToFolder(DriveFolder folder, String filename, String csvData) {
        return driveResourceClient.createContents()
                .continueWithTask(task -> {
                    // getResult throws if createContents failed, so the whole chain fails with
                    // that error and no file is created.
                    DriveContents contents = task.getResult();
                    // try-with-resources closes the stream before createFile commits the contents.
                    try (OutputStream outputStream = contents.getOutputStream()) {
                        outputStream.write(csvData.getBytes());
                    }
                    MetadataChangeSet changeSet = new MetadataChangeSet.Builder()
                            .setTitle(filename)
                            .setMimeType("text/csv")
                            .build();
                    return driveResourceClient.createFile(folder, changeSet, contents);
                })
                .addOnSuccessListener(this, file -> {
                    // Runs only on success; a failure reaches the caller's listeners on the
                    // returned task and leaves the screen open.
                    ContextUtils.showToastText(this, getString(R.string.csvExport_googleDriveUploaded));
                    finish();
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SIGN_IN) {
            // Without a Drive account the screen has nothing to show.
            GoogleSignIn.getSignedInAccountFromIntent(data)
                    .addOnSuccessListener(this, this::initializeDriveClient)
                    .addOnFailureListener(this, e -> {
                        ContextUtils.showToastText(this, getString(R.string.csv_signInToDrive));
                        finish();
                    });
        } else if (requestCode == REQUEST_CODE_OPEN_ITEM && openItemTaskSource != null) {
            // A cancelled picker can return no data, so the extra is read only when data exists.
            DriveId driveId = data == null ? null : data.getParcelableExtra(OpenFileActivityOptions.EXTRA_RESPONSE_DRIVE_ID);
            if (resultCode == RESULT_OK && driveId != null) {
                openItemTaskSource.setResult(driveId);
            } else {
                // A cancel or a missing id both fail the task with the unable-to-open message.
                openItemTaskSource.setException(new RuntimeException(getString(R.string.csv_unableToOpen)));
            }
        }
    }
}
