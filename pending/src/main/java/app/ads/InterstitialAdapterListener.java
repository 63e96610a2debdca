package app.ads;

import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;

import pb.a_2;

/**
 * Each callback receives the adapter that raised it. A failure arrives either as an error object
 * or as a bare int code.
 */
public interface InterstitialAdapterListener {
    /**
     * Sent when an ad request loaded an ad.
     */
    void onAdLoaded(MediationInterstitialAdapter mediationInterstitialAdapter);

    /**
     * Sent when an ad request failed.
     */
    void onAdFailedToLoad(MediationInterstitialAdapter mediationInterstitialAdapter, a_2 adError);

    /**
     * Sent when an ad is opened.
     */
    void onAdOpened(MediationInterstitialAdapter mediationInterstitialAdapter);

    /**
     * Sent when an ad is closed.
     */
    void onAdClosed(MediationInterstitialAdapter mediationInterstitialAdapter);

    /**
     * Sent when an ad request failed with the given error code.
     */
    void onAdFailedWithCode(MediationInterstitialAdapter mediationInterstitialAdapter, int i);
}
