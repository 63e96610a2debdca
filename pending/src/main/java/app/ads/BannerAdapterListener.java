package app.ads;

import com.google.android.gms.ads.mediation.MediationBannerAdapter;

import pb.a_2;

/**
 * Each callback receives the adapter that raised it, so one listener can serve several adapters.
 * Failures arrive with an error object.
 */
public interface BannerAdapterListener {
    /**
     * Sent when an ad is clicked.
     */
    void onAdClicked(MediationBannerAdapter mediationBannerAdapter);

    /**
     * Sent when an ad request loaded an ad.
     */
    void onAdLoaded(MediationBannerAdapter mediationBannerAdapter);

    /**
     * Sent when an ad is closed.
     */
    void onAdClosed(MediationBannerAdapter mediationBannerAdapter);

    /**
     * Sent when an ad request failed.
     */
    void onAdFailedToLoad(MediationBannerAdapter mediationBannerAdapter, a_2 adError);

    /**
     * Sent when an ad is opened.
     */
    void onAdOpened(MediationBannerAdapter mediationBannerAdapter);

    /**
     * Sent when an app event occurs.
     */
    void onAppEvent(MediationBannerAdapter mediationBannerAdapter, String str, String str2);
}
