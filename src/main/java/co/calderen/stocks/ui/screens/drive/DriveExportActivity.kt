/*
 * Exports the portfolio holdings as CSV to a document the user picks, after optional Google
 * sign-in. onCreate wires two buttons: one re-runs sign-in, and the other asks the superclass to
 * save a file named after the current time. The picker result comes back through onActivityResult.
 * On success it hands the Uri to writeToUri, which writes the CSV and closes the activity. On
 * failure it shows a toast and clears the loading state.
 */
package co.calderen.stocks.ui.screens.drive

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import co.calderen.finance.data.exceptions.GoogleDriveCreateException
import co.calderen.finance.data.exceptions.GoogleDriveOpenException
import co.calderen.stocks.R
import app.csvimport.CsvImporter
import app.drive.GoogleDriveFilePickerActivity
import app.portfolio.MarketDataSource
import app.portfolio2.StringProvider
import app.support.DateFormatter
import android.view.View
import com.soywiz.klock.DateTime
import org.koin.android.ext.android.get
import com.google.android.gms.auth.api.signin.GoogleSignIn
import app.ui.util.ContextUtils.showToastText as showToast
import java.io.FileOutputStream

class DriveExportActivity : GoogleDriveFilePickerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_csv_drive_export)
        initViews()
        findViewById<View>(R.id.accountButton).setOnClickListener {
            // Any account that is already signed in is signed out first, so each tap starts
            // sign-in again.
            if (GoogleSignIn.getLastSignedInAccount(this@DriveExportActivity) != null) {
                signOutIfNeeded()
            }
            startSignIn()
        }
        findViewById<View>(R.id.exportButton).setOnClickListener {
            val file = "Portfolio-${DateFormatter.format(DateTime.nowUnixLong())}.csv"
            requestSaveFile(file)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both request codes share one shape: a returned Uri goes to writeToUri and returns early,
        // skipping super. A non-OK result, null data or null Uri shows a toast, clears loading and
        // falls through to super.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                data.data?.let { uri ->
                    writeToUri(uri)
                    return
                }
            }
            GoogleDriveOpenException("Open document failed code: $resultCode")
            showToast(this@DriveExportActivity, getString(R.string.csv_unableToOpen))
            setLoading(false)
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                data.data?.let { uri ->
                    writeToUri(uri)
                    return
                }
            }
            GoogleDriveCreateException("Create document failed code: $resultCode")
            showToast(this@DriveExportActivity, getString(R.string.csvExport_unableToUpload))
            setLoading(false)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun writeToUri(uri: Uri) {
        // Any exception from opening, building or writing lands in onFailure, which keeps the
        // activity open and appends its message to the toast.
        runCatching {
            contentResolver.openFileDescriptor(uri, "w")?.use { parcelFileDescriptor ->
                val csv = CsvImporter.exportHoldingsCsv(get<MarketDataSource>(), get<StringProvider>(), true)
                // This stream is closed before the outer use closes the descriptor.
                FileOutputStream(parcelFileDescriptor.fileDescriptor).use { outputStream ->
                    outputStream.write(csv.toByteArray())
                }
            }
            showToast(this, getString(R.string.csvExport_externalStorageUploaded))
            finish()
        }.onFailure {
            showToast(
                this,
                getString(R.string.csvExport_unableToUpload) + ": ${it.message}"
            )
            setLoading(false)
        }
    }

}
