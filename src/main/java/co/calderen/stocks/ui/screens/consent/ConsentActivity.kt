/*
 * Holds the user on a consent screen until ads may be requested, then finishes. A back callback,
 * enabled by default, closes the whole task with finishAffinity; it is turned off up front when
 * ads can already be requested or consent is optional. The callback is re-enabled while a consent
 * request runs. The screen closes when consentChanges emits true, when the request ends with ads
 * allowed, when an error dialog is dismissed, or when the activity resumes with ads allowed.
 */
package co.calderen.stocks.ui.screens.consent

import android.os.Bundle
import base.AlarmPermissions
import activity.BaseActivity
import co.calderen.stocks.ui.screens.home.HomeViewModel
import dialogs.Dialogs
import androidx.activity.OnBackPressedCallback
import io.reactivex.rxjava3.functions.Consumer
import org.koin.android.ext.android.inject
import co.calderen.stocks.R
import screens.ConsentScreen
import views.setVisible

class ConsentActivity: BaseActivity() {

    val homeViewModel by inject<HomeViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val screen = ConsentScreen(this).also { setContentView(it.binding.root) }

        val callback = BackPressCallback()
        onBackPressedDispatcher.addCallback(callback)
        if (this.homeViewModel.canRequestAds() || this.homeViewModel.isConsentOptional()) {
            // With the callback off, back presses fall through to normal handling and leave only
            // this screen.
            callback.isEnabled = false
        }

        val subscription = homeViewModel.consentChanges.subscribe(ConsentResultHandler(callback, this))
        // Storing the subscription in disposables ties it to the activity's disposable set rather
        // than leaving it unreferenced.
        disposables.add(subscription)

        screen.binding.permissionsButton.setOnClickListener {
            AlarmPermissions.request(this)
        }

        screen.binding.consentButton.setOnClickListener {
            // Forces back to close the task while the request runs, even if it was off before.
            callback.isEnabled = true
            screen.binding.progress.setVisible(true)
            screen.binding.scrollView.setVisible(false)

            // The progress view replaces the scroll view until this callback runs, and the
            // callback restores them before checking the outcome.
            homeViewModel.requestConsent(true, this) { formError ->
                screen.binding.progress.setVisible(false)
                screen.binding.scrollView.setVisible(true)

                if (formError != null) {
                    val errorDescription = formError.message
                    val logMessage = "Consent: " + formError.message + ", " + formError.errorCode

                    appConfig.sessionManager.warn(logMessage)

                    Dialogs.showMessage(this, getString(R.string.consent_error, errorDescription)) { _, _ ->
                        finish()
                    }
                } else if (homeViewModel.canRequestAds()) {
                    finish()
                } else {
                    appConfig.sessionManager.warn("Could not request ads")

                    Dialogs.showMessage(this, getString(R.string.consent_error)) { _, _ ->
                        finish()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Catches a consent state that changed while the activity was paused, such as after
        // returning from the alarm permission request.
        if (homeViewModel.canRequestAds()) {
            finish()
        }
    }

    private class ConsentResultHandler(
        private val callback: BackPressCallback,
        private val activity: ConsentActivity
    ): Consumer<Boolean> {
        /**
         * Only true values act; false emissions leave the screen and the back callback as they
         * are.
         */
        override fun accept(accessGiven: Boolean) {
            if (accessGiven) {
                callback.isEnabled = false
                activity.finish()
            }
        }
    }

    inner class BackPressCallback: OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finishAffinity()
        }
    }
}
