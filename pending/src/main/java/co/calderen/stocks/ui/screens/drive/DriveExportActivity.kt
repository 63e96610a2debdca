package co.calderen.stocks.ui.screens.drive

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import co.calderen.finance.data.exceptions.GoogleDriveCreateException
import co.calderen.finance.data.exceptions.GoogleDriveOpenException
import co.calderen.stocks.R
import co.calderen.stocks.di.component.ScreenVisitor
import com.google.android.gms.auth.api.signin.GoogleSignIn
import common.android.ui.toast.showToast
import shared.finance.core.csv.export.CsvExporter
import shared.finance.core.formatDate
import java.io.FileOutputStream

class DriveExportActivity : DriveScreenActivity<DriveExportBinding>() {

    override fun accept(visitor: ScreenVisitor) {
        visitor.visitDriveExport(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DriveExportBinding(this, R.layout.activity_csv_drive_export).also { setScreen(it) }
        setupToolbar()
        binding.accountButton().setOnClickListener {
            // An already signed-in account is signed out first, so each tap starts a fresh sign-in
            // and the user can switch accounts.
            if (GoogleSignIn.getLastSignedInAccount(this@DriveExportActivity) != null) {
                signOut()
            }
            requestSignIn()
        }
        binding.exportButton().setOnClickListener {
            prepareExport()
            // Only the name of the new document is built here; the CSV is written once the create
            // result comes back.
            val file = "Portfolio-${formatDate(com.soywiz.klock.c.o(com.soywiz.klock.c.h.k()))}.csv"
            // Loading stays on until a failure path turns it off or the activity finishes.
            setLoading(true)
            createDocument(file)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request 1 is the open-document result and 2 the create-document result; both write the
        // export to the returned URI.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                data.data?.let { uri ->
                    writeToUri(uri)
                    // Returning here skips both the failure path and super once a URI has been
                    // handed to writeToUri.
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
        // Other request codes always reach super; the two handled codes reach it only when no URI
        // was returned.
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun writeToUri(uri: Uri) {
        runCatching {
            // The descriptor is opened in "w" mode; if it comes back null, nothing is written but
            // success is still shown.
            contentResolver.openFileDescriptor(uri, "w")?.use { parcelFileDescriptor ->
                val csv = CsvExporter(database(), quoteRepository(), settings(), currencyConverter(), positionRepository()).toCsv(
                    settings(),
                    positionRepository(),
                    purchaseManager().proStatus().j0()
                )
                FileOutputStream(parcelFileDescriptor.fileDescriptor).use { outputStream ->
                    outputStream.write(csv.toByteArray())
                }
            }
            // Success closes the screen, while any thrown error goes to onFailure and keeps the
            // screen open for a retry.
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
