package co.calderen.stocks.ui.screens.consent

import android.os.Bundle
import base.AlarmPermissions
import base.BaseActivity
import co.calderen.stocks.ui.screens.home.HomeViewModel
import dialogs.Dialogs
import f.v_2
import jq.d_2
import logging.LogLevel
import org.koin.android.ext.android.inject
import resources.R
import rx.RxLifecycle
import screens.ConsentScreen
import text.ResourceStrings
import views.setVisible

/**
 * Consent gate whose back press closes the whole task until consent is given or not required.
 */
class ConsentActivity: BaseActivity() {

    val homeViewModel by inject<HomeViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val screen = setScreen(ConsentScreen(this), false, false) as ConsentScreen

        val callback = BackPressCallback()
        w().i(callback)
        // Back handling is turned off when ads can already be requested or consent is optional, so
        // back behaves normally.
        if (this.homeViewModel.canRequestAds() || this.homeViewModel.isConsentOptional()) {
            callback.j(false)
        }

        // A consent change that grants access closes the screen; the subscription is tied to the
        // activity's disposables.
        val subscription = appComponent().consentManager().consentChanges().K(ConsentResultHandler(callback, this))
        RxLifecycle.bind(subscription, disposables())

        screen.binding.permissionsButton.setOnClickListener {
            AlarmPermissions.request(this)
        }

        screen.binding.consentButton.setOnClickListener {
            // While the consent form is pending, back press again closes the task instead of
            // leaving the form half done.
            callback.j(true)
            screen.binding.progress.setVisible(true)
            screen.binding.scrollView.setVisible(false)

            // Every outcome ends the screen: an error or no ad permission shows a message whose
            // dismissal finishes, and success finishes directly.
            homeViewModel.requestConsent(true, this) { formError ->
                screen.binding.progress.setVisible(false)
                screen.binding.scrollView.setVisible(true)

                if (formError != null) {
                    val errorDescription = formError.b()
                    val logMessage = "Consent: " + formError.b() + ", " + formError.a()

                    val logger = appComponent().logger()
                    val message = logger.tag()
                    if (logger.config().minLevel() <= LogLevel.Error) {
                        logger.log(LogLevel.Error, message, null, logMessage)
                    }

                    Dialogs.showMessage(this, ResourceStrings.format(resources, R.string.consent_error, errorDescription)) { _, _ ->
                        finish()
                    }
                } else if (homeViewModel.canRequestAds()) {
                    finish()
                } else {
                    val logger = appComponent().logger()
                    val message = logger.tag()
                    if (logger.config().minLevel() <= LogLevel.Error) {
                        logger.log(LogLevel.Error, message, null, "Could not request ads")
                    }

                    Dialogs.showMessage(this, getString(R.string.consent_error)) { _, _ ->
                        finish()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Consent may be granted while the activity is in the background, so it is checked again
        // on each resume.
        if (appComponent().consentManager().hasConsent()) {
            finish()
        }
    }

    private class ConsentResultHandler(
        private val callback: BackPressCallback,
        private val activity: ConsentActivity
    ): d_2<Boolean> {
        override fun accept(accessGiven: Boolean) {
            if (accessGiven) {
                callback.j(false)
                activity.finish()
            }
        }
    }

    inner class BackPressCallback: v_2(true) {
        /**
         * finishAffinity closes this and every activity below it in the task, not only this
         * screen.
         */
        override fun d() {
            finishAffinity()
        }
    }
}
