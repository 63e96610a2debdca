// Stand-in for the consent SDK (Google's User Messaging Platform, which no registry here serves).
// There is no consent server here: an update of the consent information answers that no consent
// form is required, so ads may be requested after it; before it they may not. No form is shown,
// and a form dismissed has no error.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {
    private static final ConsentInformation INFORMATION = new ConsentInformation();

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return INFORMATION;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }

    public static void showPrivacyOptionsForm(Activity activity, OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    public static final class ConsentInformation {
        public enum ConsentStatus { UNKNOWN, NOT_REQUIRED }

        public enum PrivacyOptionsRequirementStatus { UNKNOWN, NOT_REQUIRED, REQUIRED }

        private ConsentStatus consentStatus = ConsentStatus.UNKNOWN;

        public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
            return consentStatus == ConsentStatus.UNKNOWN
                    ? PrivacyOptionsRequirementStatus.UNKNOWN : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
        }

        public boolean canRequestAds() {
            return consentStatus == ConsentStatus.NOT_REQUIRED;
        }

        /**
         * Takes a single Runnable, where the SDK takes request parameters and separate success and
         * failure listeners; here it never fails and always answers that consent is not required.
         */
        public void requestConsentInfoUpdate(Activity activity, Runnable onUpdated) {
            consentStatus = ConsentStatus.NOT_REQUIRED;
            onUpdated.run();
        }
    }
}
