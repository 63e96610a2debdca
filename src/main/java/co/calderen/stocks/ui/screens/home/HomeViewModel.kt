/*
 * Wraps the UMP consent information and the payments manager for the home screens. requestConsent
 * refreshes the consent information and publishes canRequestAds on consentChanges before any form
 * is shown. As a PublishSubject, consentChanges reaches only the observers that are subscribed
 * when an update arrives.
 */
package co.calderen.stocks.ui.screens.home

import android.app.Activity
import android.content.Context
import com.google.android.ump.FormError
import io.reactivex.rxjava3.subjects.PublishSubject
import com.google.android.ump.UserMessagingPlatform
import com.google.android.ump.UserMessagingPlatform.ConsentInformation.PrivacyOptionsRequirementStatus

/**
 * Answers the home screens' questions on ads consent and on the subscription.
 */
class HomeViewModel(context: Context, private val paymentsManager: PaymentsManager) {
    /**
     * Fetched once from the context; canRequestAds and isConsentOptional read its current state,
     * which reflects the latest update.
     */
    private val consentInformation = UserMessagingPlatform.getConsentInformation(context)

    /** Whether ads may be requested, after each update of the consent information. */
    val consentChanges: PublishSubject<Boolean> = PublishSubject.create()

    fun canRequestAds(): Boolean = consentInformation.canRequestAds()

    /**
     * True only for NOT_REQUIRED; REQUIRED and UNKNOWN both count as not optional.
     */
    fun isConsentOptional(): Boolean =
        consentInformation.privacyOptionsRequirementStatus == PrivacyOptionsRequirementStatus.NOT_REQUIRED

    /**
     * Updates the consent information, then shows the consent form where it is required, or with
     * [showPrivacyOptions] the privacy options form; [onDone] gets the form's error, if any.
     */
    fun requestConsent(showPrivacyOptions: Boolean, activity: Activity, onDone: (FormError?) -> Unit) {
        consentInformation.requestConsentInfoUpdate(activity) {
            // Read right after the update and before any form, so an answer given in the form is
            // not part of this value.
            consentChanges.onNext(canRequestAds())
            if (showPrivacyOptions) {
                // The form's dismiss callback passes null when it closes without error, and onDone
                // receives that null.
                UserMessagingPlatform.showPrivacyOptionsForm(activity) { onDone(it) }
            } else {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { onDone(it) }
            }
        }
    }

    /**
     * Any purchase at all counts as subscribed.
     */
    fun isSubscribed(): Boolean = paymentsManager.hasAnyPurchase()
}
