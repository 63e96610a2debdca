/*
 * Callback interface with nine result methods, most pairing a Status with a payload.
 * SafetyNetCallbacksStub maps incoming binder codes onto these methods, and
 * SafetyNetCallbackAdapter gives each one a throwing default.
 */
package app.msp.safetynet;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

public interface SafetyNetCallbacks extends IInterface {

    void onVerifyResult(Status status, boolean value);

    void onAttestationResponse(Status status, vd.i_2 response);

    void onAttestationResult(Status status, vd.f_2 attestationResult);

    void onHarmfulAppsResult(Status status, vd.b_2 response);

    void onStatus(Status status);

    void onRecaptchaResult(Status status, vd.m_2 response);

    void onSafeBrowsingResult(String value);

    void onCertificateResult(Status status, vd.k_2 response);

    void onSafeBrowsingToggle(Status status, boolean value);
}
