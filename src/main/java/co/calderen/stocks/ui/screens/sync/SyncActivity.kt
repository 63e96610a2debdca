/*
 * Shows the sync screen for the signed-in account: a manual sync button, an auto-sync switch that
 * premium status can gate, a switch to delete local data before syncing, sign-out and account
 * deletion. Each network action first fetches an ID token, does its work on the io scheduler and
 * comes back to the main thread to update views. Every subscription is added to disposables. Each
 * helper reads the binding back with currentDisposable() and does nothing when it is missing. The
 * sync manager's syncingState stream drives updateSyncStatus, and the extensions at the end map
 * this screen's names onto UserAuthViewModel calls.
 */
package co.calderen.stocks.ui.screens.sync

import activity.BaseActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import errors.ErrorHandler
import bindings.SyncBinding
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import co.calderen.shared.data.remote.response.MSPSyncResponse
import co.calderen.stocks.ui.screens.purchases.PurchasesActivity
import app.portfolio.AnalyticsEvent
import app.portfolio.SyncApi
import app.di.FeatureFlag
import app.config.Result
import app.R
import app.rx.asObservable
import app.rx.asSingle
import com.badoo.reaktive.single.map
import app.rx.addTo
import app.portfolio2.DebugFlag
import android.text.format.DateUtils
import app.ui.util.ContextUtils
import io.reactivex.rxjava3.schedulers.Schedulers
import app.auth.UserAuthViewModel
import app.core.AppDependencies
import managers.AppTheme
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import rx.ObservableAdapters

class SyncActivity : BaseActivity() {
    /**
     * These are the screen modes for updateSyncStatus. SignedIn shows the account controls, and
     * the other two hide them and show the progress layout with their own label.
     */
    enum class SyncState {
        SignedIn,
        Syncing,
        DeletingAccount,
    }

    /**
     * Reads the delete-local switch when called and passes it, with the uid and a fresh ID token,
     * to the sync manager. On success it shows a snackbar, refreshes the last-update text and asks
     * the account store to refresh.
     */
    private fun startSync() {
        // Returns quietly when the current binding is null or is not a SyncBinding.
        val binding = currentDisposable() as SyncBinding? ?: return
        val userId = appConfig.userManager.userId
        val deleteLocalFirst = binding.views.deleteLocalSwitch.isChecked
        // A null or blank uid stops here with a dialog, so no token is requested.
        if (userId == null || userId.isBlank()) {
            ContextUtils.createMessageDialog(
                this@SyncActivity,
                "Could not retrieve your user information. Please sign out and sign in again.",
                null,
            )
            return
        }

        val observable =
            appConfig.userManager.idToken()
                .flatMap { jwtToken: String ->
                    if (jwtToken.isBlank() || userId.isBlank()) {
                        Single.error(
                            Throwable("Error fetching user. Please try to sign out and then sign back in."),
                        )
                    } else {
                        asSingle(appConfig.sync.manager.startSync(userId, jwtToken, deleteLocalFirst))
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        observable.subscribe(
            { response: MSPSyncResponse ->
                showSnackBar(binding.views.rootLayout, R.string.data_synced, -1)
                updateStorageUsed()
                appConfig.accountStore.requestRefresh()
            },
            { e: Throwable ->
                if (!ErrorHandler.handle(e, this@SyncActivity)) {
                    // An error whose message is exactly "Sync already in progress." is dropped
                    // with no log and no dialog.
                    if (!e.message.equals("Sync already in progress.")) {
                        appConfig.crashLogger().error("Sync failed", e)
                        // Builds the text from the message plus the cause's message if there is
                        // one. For example, message "timeout" with cause "socket closed" gives
                        // "Error: timeout socket closed".
                        var errorMsg = if (e.message != null) "Error: ${e.message}" else "Error:"
                        if (e.cause != null && e.cause!!.message != null) {
                            errorMsg += " ${e.cause!!.message}"
                        }
                        ContextUtils.createMessageDialog(this@SyncActivity, "$errorMsg\n\n${getString(R.string.contact_us)}", null)
                    }
                }
            },
        ).addTo(disposables)
    }

    /**
     * Shows the value from SyncApi.latestUpdateTime for the current uid as a date and time. With
     * no uid, or a value of zero or less, it shows N/A instead.
     */
    private fun updateStorageUsed() {
        val binding = currentDisposable() as SyncBinding? ?: return
        val bytes =
            appConfig.userManager.userId
                ?.let { userId -> SyncApi.latestUpdateTime(appConfig.cacheStore, userId) } ?: 0L
        binding.views.storageUsedText.text =
            if (bytes > 0) {
                getString(
                    R.string.size_size_storage,
                    DateUtils.formatDateTime(this, bytes, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME),
                    "",
                )
            } else {
                getString(R.string.size_size_storage, "N/A", "")
            }
    }

    /**
     * Only SignedIn shows signedInLayout. Syncing and DeletingAccount set progressText and show
     * progressLayout, while SignedIn hides that layout and leaves progressText as it was.
     */
    private fun updateSyncStatus(status: SyncState) {
        val binding = currentDisposable() as SyncBinding? ?: return
        binding.views.signedInLayout.visibility = if (status == SyncState.SignedIn) View.VISIBLE else View.GONE
        when (status) {
            SyncState.Syncing -> binding.views.progressText.text = getString(R.string.syncing)
            SyncState.DeletingAccount -> binding.views.progressText.text = "Deleting Account"
            else -> {}
        }
        binding.views.progressLayout.visibility =
            if (status == SyncState.Syncing || status == SyncState.DeletingAccount) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * Asks for confirmation. Only the positive button calls deleteAccount; cancel and dismissing
     * do nothing.
     */
    private fun showDeleteAccountDialog() {
        val builder = AlertDialog.Builder(this@SyncActivity)
        builder.setTitle(R.string.delete_account_confirm)
        builder.setMessage(R.string.delete_account_warning_message)
        builder.setOnCancelListener { dialog -> }
        builder.setNegativeButton(
            R.string.cancel,
        ) { dialog, id ->
            /* no-op */
        }
        builder.setPositiveButton(R.string.yes) { dialog, id -> deleteAccount() }
        showDialog(builder.create())
    }

    /**
     * Puts the screen in DeletingAccount first, then fetches a token and runs SyncApi.fetchUsers
     * with it, mapping the result to Unit. Success shows a snackbar and signs out, which finishes
     * the activity.
     */
    private fun deleteAccount() {
        val binding = currentDisposable() as SyncBinding? ?: return

        updateSyncStatus(SyncState.DeletingAccount)
        val observable =
            appConfig.userManager.idToken()
                .flatMap { jwtToken: String ->
                    if (jwtToken.isBlank()) {
                        Single.error(
                            Throwable("Error fetching user. Please try to sign out and then sign back in."),
                        )
                    } else {
                        asSingle(SyncApi.fetchUsers(appConfig.cacheStore, jwtToken).map { Unit })
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        observable.subscribe(
            {
                showSnackBar(binding.views.rootLayout, R.string.account_deleted, -1)
                updateSyncStatus(SyncState.SignedIn)
                signOut()
            },
            { e: Throwable ->
                updateSyncStatus(SyncState.SignedIn)
                if (!ErrorHandler.handle(e, this@SyncActivity)) {
                    appConfig.crashLogger().error("Account deletion failed", e)
                    // Uses the same message format as sync errors: the message, then the cause's
                    // message if present.
                    var errorMsg = if (e.message != null) "Error: ${e.message}" else "Error:"
                    if (e.cause != null && e.cause!!.message != null) {
                        errorMsg = "$errorMsg ${e.cause!!.message}"
                    }
                    ContextUtils.createMessageDialog(this@SyncActivity, "$errorMsg\n\n${getString(R.string.contact_us)}", null)
                }
            },
        ).addTo(disposables)
    }

    /**
     * Request code 50 with RESULT_OK clears the import_pending preference and recreates the
     * screen. Any other result for 50 shows a dialog whose button and cancel both finish the
     * activity. Code 51 finishes only on RESULT_OK, and other codes are ignored.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            50 ->
                if (resultCode == Activity.RESULT_OK) {
                    appConfig.legacyPrefs.putBooleanPref("import_pending", false)
                    // recreate runs onCreate again, which rebuilds the binding and re-reads stored
                    // values such as import_id.
                    recreate()
                } else {
                    ContextUtils.createTitledDialog(
                        this,
                        null,
                        getString(R.string.exit_import_window),
                        { _, _ -> finish() },
                    ) { finish() }
                }
            51 -> if (resultCode == Activity.RESULT_OK) finish()
        }
    }

    /**
     * Wires up the screen only for a signed-in user. Otherwise promptSignIn returns false and the
     * activity finishes before any listener or subscription is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = setupToolbar(SyncBinding(this))
        if (!appConfig.userManager.isSignedIn()) {
            if (!promptSignIn(binding.views.rootLayout)) {
                finish()
            }
            return
        }

        binding.views.signOutButton.setOnClickListener { signOut() }

        binding.views.deleteAccountButton.setOnClickListener { showDeleteAccountDialog() }

        binding.views.syncButton.setOnClickListener {
            appConfig.tracker().trackClick(AnalyticsEvent.ManagePortfoliosManualSync)
            startSync()
        }
        // The import id line is filled only when the stored import_id is non-empty; otherwise the
        // layout's own text stays.
        val importId = appConfig.legacyPrefs.getPreferences().getString("import_id", null)
        if (!TextUtils.isEmpty(importId)) {
            binding.views.importIdText.text = getString(R.string.import_id_placeholder, importId)
        }
        // switchMap replaces the previous inner stream on each signed-in change. Signed in with a
        // uid, it watches the newest server-updated settings row; otherwise it emits nothing. The
        // text is set inside map on the main thread, so the bare subscribe() is what keeps it
        // running.
        val tagObservable =
            appConfig.userManager.signedInChanges()
                .subscribeOn(Schedulers.io())
                .switchMap {
                    val userId = appConfig.userManager.userId
                    if (it && userId != null) {
                        ObservableAdapters.asObservable(appConfig.localSettings.settings.selectLatestServerUpdated(userId))
                            .map { query ->
                                val row = query.firstOrNull()
                                // Only the first row of each query result is used, and an empty
                                // result becomes Result.Empty.
                                if (row == null) Result.Empty else Result.Success(row)
                            }
                            .observeOn(AndroidSchedulers.mainThread())
                            .map { result ->
                                val timestamp: Long
                                val tagsText: String
                                if (result is Result.Success) {
                                    val row = result.value
                                    timestamp = row.serverLastUpdatedMs
                                    tagsText = "\nTags for ${row.symbol} were updated"
                                } else {
                                    // With no row, the text shows the date for timestamp 0 and no
                                    // tags line.
                                    timestamp = 0L
                                    tagsText = ""
                                }
                                binding.views.tagsUpdatedText.text =
                                    getString(
                                        R.string.size_size_storage,
                                        DateUtils.formatDateTime(this@SyncActivity, timestamp, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME),
                                        tagsText,
                                    )
                            }
                    } else {
                        Observable.empty()
                    }
                }.subscribe()
        tagObservable.addTo(disposables)

        // Mirrors the sync manager's syncing flag into the view: true shows Syncing and false
        // shows SignedIn. map runs for its side effect, and subscribe() drives it.
        appConfig.sync.manager.syncingState.asObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { isSyncing ->
                updateSyncStatus(if (isSyncing) SyncState.Syncing else SyncState.SignedIn)
            }.subscribe()
            .addTo(disposables)

        // Auto-sync is stored as a debug flag. For non-premium users it is saved as false each
        // time the screen opens, before the switch is shown.
        var enabled = appConfig.debugFlags.isFlagSet(DebugFlag.AutoSyncPortfolio)
        if (!appConfig.paymentsManager.isPremium()) {
            appConfig.debugFlags.setBoolean(DebugFlag.AutoSyncPortfolio, false)
            enabled = false
        }
        updateStorageUsed()
        binding.views.autoSyncSwitch.isChecked = enabled
        // The listener is attached after isChecked is set, so the initial value does not trigger
        // it.
        binding.views.autoSyncSwitch.setOnCheckedChangeListener { _, isChecked: Boolean ->
            if (isChecked && !appConfig.paymentsManager.isPremium() && appConfig.featureFlags.isEnabled(FeatureFlag.PREMIUM_GATE_AUTO_SYNC)) {
                val message =
                    "Subscribe to premium to enable auto sync of portfolio data? This supports real time sync of data between multiple devices."
                val builder = AlertDialog.Builder(this@SyncActivity)
                builder.setMessage(message)
                builder.setPositiveButton(
                    R.string.upgrade,
                ) { _, _ ->
                    startActivity(Intent(this@SyncActivity, PurchasesActivity::class.java))
                }
                builder.setNegativeButton(
                    R.string.oops,
                ) { _, _ ->
                }
                // Any earlier upgrade dialog kept in the binding is dismissed before the new one
                // replaces it.
                binding.dialog?.dismiss()
                binding.dialog = builder.create()
                binding.dialog?.show()
                binding.views.autoSyncSwitch.isChecked = false
            } else {
                appConfig.debugFlags.setBoolean(DebugFlag.AutoSyncPortfolio, isChecked)
                if (isChecked) {
                    startSync()
                }
            }
        }

        // Turning the switch on asks for confirmation. Cancel or dismiss turns it back off, while
        // yes leaves it on, so the next startSync passes deleteLocalFirst as true. Turning it off
        // asks nothing.
        binding.views.deleteLocalSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                val deleteDeleteLocalBefore =
                    AlertDialog.Builder(this)
                        .setTitle("Warning: All local data will be deleted")
                        .setMessage(
                            "Are you sure you want to delete all your local portfolio data before syncing? This should only be done if you want to start over using the data stored on the server to avoid duplicates.",
                        )
                        .setOnCancelListener { binding.views.deleteLocalSwitch.isChecked = false }
                        .setNegativeButton(R.string.cancel) { _, _ -> binding.views.deleteLocalSwitch.isChecked = false }
                        .setPositiveButton(R.string.yes) { _, _ ->
                        }
                showDialog(deleteDeleteLocalBefore.create())
            }
        }
    }

    /**
     * Sync needs a signed-in account; sign-in itself is not part of this screen, so it says so and
     * the screen closes.
     */
    private fun promptSignIn(view: View): Boolean {
        // Always returns false, so onCreate finishes the activity after the toast.
        ContextUtils.showToast(this, R.string.sync_sign_in_required)
        return false
    }

    /** Signs the account out and closes the screen. */
    private fun signOut() {
        // Signs out of Firebase Auth, then asks the auth view model to refresh its user before the
        // screen closes.
        FirebaseAuth.getInstance(FirebaseApp.getInstance()).signOut()
        appConfig.authViewModel.refreshUser()
        finish()
    }

    companion object
}

// The signed-in account under the names this screen gives it.
private val AppDependencies.userManager get() = authViewModel
/**
 * May be null; each caller here checks for null or blank before use.
 */
private val UserAuthViewModel.userId get() = getUserUid()
private fun UserAuthViewModel.idToken() = fetchIdToken()
private fun UserAuthViewModel.isSignedIn() = hasUser()
/**
 * Each call wraps the view model in a new AppTheme and returns its observeSignedIn stream, whose
 * Boolean onCreate combines with userId.
 */
private fun UserAuthViewModel.signedInChanges() = AppTheme(this).observeSignedIn()
