/*
 * Base activity that gates opening and saving a document behind an optional Google sign-in with
 * the Drive file scope. requestOpenFile and requestSaveFile switch the view to its loading state.
 * When an account is already signed in, they launch the system document picker or creator
 * directly; otherwise a dialog offers to sign in or to continue without signing in. Sign-in
 * results arrive in onActivityResult under request code 0, while the picker and creator use codes
 * 1 and 2, which this class does not handle. onCreate must run before startSignIn or
 * signOutIfNeeded, and initViews must run for setLoading to have any effect.
 */
package app.drive

import activity.BaseActivity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.R
import app.ui.util.ContextUtils
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.Scopes
import com.google.android.gms.common.api.Scope

abstract class GoogleDriveFilePickerActivity : BaseActivity() {

    companion object

    /**
     * Created in onCreate; any use before then is null.
     */
    private var signInClient: GoogleSignInClient? = null
    /**
     * Null until initViews runs and again after onDestroy; while it is null, setLoading does
     * nothing.
     */
    private var viewBinding: ActivityViews? = null
    val intentFactory = DocumentReader()

    private fun createSignInClient(): GoogleSignInClient {
        // Default sign-in extended with the Drive file scope and the account email.
        val signInOptions = GoogleSignInOptions
            .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestScopes(Scope(Scopes.DRIVE_FILE))
            .requestEmail()
            .build()
        return GoogleSignIn.getClient(this, signInOptions)
    }

    private fun showErrorAndFinish(message: String) {
        ContextUtils.showToastText(this, message)
        finish()
    }

    private fun handleSignInResult(data: Intent) {
        GoogleSignIn
            .getSignedInAccountFromIntent(data)
            .addOnSuccessListener {
                // Success only leaves the loading state; it does not resume the open or save
                // request that led to sign-in, so the user has to start that request again.
                setLoading(false)
            }
            .addOnFailureListener { e ->
                signInClient?.signOut()
                // On failure the Google account is signed out and the activity finishes, so the caller sees
                // no result.
                showErrorAndFinish("${getString(R.string.error_occurred_try_again)}: ${e.message}")
            }
    }

    /**
     * Launch Google's "Files" app
     */
    private fun launchFilePicker() {
        // Accepts documents of any MIME type.
        val launchIntent = intentFactory.createOpenDocumentIntent("*/*")

        try {
            // The result comes back under request code 1, which onActivityResult here ignores.
            startActivityForResult(launchIntent, 1)
        } catch (e: ActivityNotFoundException) {
            ContextUtils.createMessageDialog(
                this,
                "Could not launch Google Files/Drive app. Do you have it installed?",
                null
            )
        }
    }

    /**
     * An AlertDialog is also dismissed after any button click, so this runs after the button
     * handler and turns the loading view off.
     */
    private fun onOpenDialogDismissed(dialog: DialogInterface) {
        setLoading(false)
    }

    private fun onContinueClickedForOpen(dialog: DialogInterface, which: Int) {
        launchFilePicker()
    }

    private fun onSignInClickedForOpen(dialog: DialogInterface, which: Int) {
        startSignIn()
    }

    private fun onSaveDialogDismissed(dialog: DialogInterface) {
        setLoading(false)
    }

    /**
     * The filename is captured by the button lambda in requestSaveFile.
     */
    private fun onContinueClickedForSave(filename: String, dialog: DialogInterface, which: Int) {
        launchFileCreator(filename)
    }

    private fun onSignInClickedForSave(dialog: DialogInterface, which: Int) {
        startSignIn()
    }

    fun initViews() {
        viewBinding = ActivityViews(this)
    }

    /**
     * Launch Google's "Files" app to save a file
     */
    private fun launchFileCreator(filename: String) {
        // Asks the document provider to create a new file, suggesting filename as its title.
        val createIntent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            // Filter to only show results that can be "opened", such as a
            // file (as opposed to a list of contacts or timezones)
            addCategory(Intent.CATEGORY_OPENABLE)

            // Create a file of any mime type
            type = "*/*"
            putExtra(Intent.EXTRA_TITLE, filename)
        }
        try {
            // The result comes back under request code 2, which onActivityResult here ignores.
            startActivityForResult(createIntent, 2)
        } catch (e: ActivityNotFoundException) {
            ContextUtils.createMessageDialog(
                this,
                "Could not launch Google Files/Drive app. Do you have it installed?",
                null
            )
        }

    }

    fun isSignedIn(): Boolean {
        // Checks only the locally cached last account, with no network call.
        val signedInAccount = GoogleSignIn.getLastSignedInAccount(this)
        return signedInAccount != null
    }

    fun requestOpenFile() {
        setLoading(true)

        // The dialog appears only when no account is cached; otherwise the picker opens at once.
        if (!isSignedIn()) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage("Enable Google Drive by signing into your Google account?\n\n" +
                    "When using the Drive app to pick the file, you can use the side menu to see more options such as Google Drive, Micro SD card, etc.\n\n" +
                    "If you export to Google Drive, your file will be accessible from your computer at https://drive.google.com")
            builder.setPositiveButton("Sign In") { dialog, witch ->
                onSignInClickedForOpen(dialog, witch)
            }
            builder.setNegativeButton("No, Continue") { dialog, witch ->
                onContinueClickedForOpen(dialog, witch)
            }
            builder.setOnDismissListener { dialog ->
                onOpenDialogDismissed(dialog)
            }
            builder.show()
        } else {
            launchFilePicker()
        }
    }

    fun requestSaveFile(fileName: String) {
        setLoading(true)

        if (!isSignedIn()) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage("Enable Google Drive by signing into your Google account?\n\n" +
                    "When using the Drive/Files app to pick the file, you can use the side menu to see more options such as Google Drive, Micro SD card, etc.\n\n" +
                    "If you export to Google Drive, your file will be accessible from your computer at https://drive.google.com")
            builder.setPositiveButton("Sign In") { dialog, witch ->
                onSignInClickedForSave(dialog, witch)
            }
            builder.setNegativeButton("No, Continue") { dialog, witch ->
                onContinueClickedForSave(fileName, dialog, witch)
            }
            builder.setOnDismissListener { dialog ->
                onSaveDialogDismissed(dialog)
            }
            builder.show()
        } else {
            launchFileCreator(fileName)
        }
    }

    /**
     * Requires onCreate to have set signInClient, otherwise the !! throws.
     */
    fun startSignIn() {
        setLoading(true)
        // Start sign in flow.
        startActivityForResult(
            signInClient!!.signInIntent,
            0
        )
    }

    fun setLoading(on: Boolean) {
        // Without a view binding, the call is a no-op.
        val viewBinding = viewBinding ?: return

        // The secondary view stands for loading and the primary view for content; exactly one of
        // them is visible.
        if (on) {
            viewBinding.secondaryView.visibility = View.VISIBLE
            viewBinding.primaryView.visibility = View.GONE
        } else {
            viewBinding.secondaryView.visibility = View.GONE
            viewBinding.primaryView.visibility = View.VISIBLE
        }
    }

    fun signOutIfNeeded() {
        // This calls signInClient!! when an account is signed in, so it throws if onCreate has not run yet.
        if (isSignedIn()) {
            signInClient!!.signOut()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the sign-in request is handled here; codes 1 and 2 pass through to super only.
        if (requestCode == 0) {
            // A cancelled sign-in or missing data shows a toast, but the activity stays open.
            if (resultCode == RESULT_OK && data != null) {
                handleSignInResult(data)
            } else {
                ContextUtils.showToastText(this, getString(R.string.error_occurred_try_again))
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Builds the client before any dialog or sign-in can need it.
        signInClient = createSignInClient()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the binding makes later setLoading calls, such as from pending sign-in
        // listeners, do nothing.
        viewBinding = null
    }
}
