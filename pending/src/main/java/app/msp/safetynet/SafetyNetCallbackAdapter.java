/*
 * Gives every SafetyNetCallbacks method a body that throws UnsupportedOperationException. A
 * subclass overrides only the results it expects, and any other result the stub dispatches fails
 * loudly.
 */
package app.msp.safetynet;

import com.google.android.gms.common.api.Status;

public class SafetyNetCallbackAdapter extends SafetyNetCallbacksStub {

    /**
     * This method is final, as are onRecaptchaResult and onSafeBrowsingResult, so no subclass can
     * accept these three results; they always throw.
     */
    @Override
    public final void onVerifyResult(Status status, boolean b) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onAttestationResponse(Status status, vd.i_2 response) {
        throw new UnsupportedOperationException();
    }

    /**
     * ForwardingCallback overrides this one, and the stub calls it for transaction code 1.
     */
    @Override
    public void onAttestationResult(Status status, vd.f_2 attestationResult) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onHarmfulAppsResult(Status status, vd.b_2 response) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onStatus(Status status) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onRecaptchaResult(Status status, vd.m_2 response) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onSafeBrowsingResult(String value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onCertificateResult(Status status, vd.k_2 response) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onSafeBrowsingToggle(Status status, boolean b) {
        throw new UnsupportedOperationException();
    }
}
