/*
 * Callbacks a native mediation adapter reports through: load success and failure, open, close,
 * click and leave events, and two calls carrying f_2 data. Each method receives the reporting
 * adapter as its first argument.
 */
package app.ads;

import com.google.android.gms.ads.mediation.MediationNativeAdapter;

import pb.a_2;
import sb.f_2;

public interface NativeAdapterListener {
    void onAppEvent(MediationNativeAdapter mediationNativeAdapter, f_2 nativeAdData, String str);

    void onAdLeftApplication(MediationNativeAdapter mediationNativeAdapter);

    void onAdClicked(MediationNativeAdapter mediationNativeAdapter);

    /**
     * A successful load delivers the NativeAdMapper holding the mapped ad fields.
     */
    void onAdLoaded(MediationNativeAdapter mediationNativeAdapter, NativeAdMapper nativeAdMapper);

    void onAdClosed(MediationNativeAdapter mediationNativeAdapter);

    void onAdOpened(MediationNativeAdapter mediationNativeAdapter);

    void onAdFailedToLoad(MediationNativeAdapter mediationNativeAdapter, a_2 adError);

    void onAdReceived(MediationNativeAdapter mediationNativeAdapter, f_2 nativeAdData);
}
