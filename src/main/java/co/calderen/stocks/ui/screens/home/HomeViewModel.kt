package co.calderen.stocks.ui.screens.home

import android.app.Activity
import android.content.Context
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.android.ump.UserMessagingPlatform.ConsentInformation.PrivacyOptionsRequirementStatus

/**
 * Answers the home screens' questions on ads consent and on the subscription.
 */
class HomeViewModel(context: Context, private val paymentsManager: PaymentsManager) {
    private val consentInformation = UserMessagingPlatform.getConsentInformation(context)

    fun canRequestAds(): Boolean = consentInformation.canRequestAds()

    fun isConsentOptional(): Boolean =
        consentInformation.privacyOptionsRequirementStatus == PrivacyOptionsRequirementStatus.NOT_REQUIRED

    /**
     * Updates the consent information, then shows the consent form where it is required, or with
     * [showPrivacyOptions] the privacy options form; [onDone] gets the form's error, if any.
     */
    fun requestConsent(showPrivacyOptions: Boolean, activity: Activity, onDone: (FormError?) -> Unit) {
        consentInformation.requestConsentInfoUpdate(activity) {
            if (showPrivacyOptions) {
                UserMessagingPlatform.showPrivacyOptionsForm(activity) { onDone(it) }
            } else {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { onDone(it) }
            }
        }
    }

    fun isSubscribed(): Boolean = paymentsManager.hasAnyPurchase()
}
