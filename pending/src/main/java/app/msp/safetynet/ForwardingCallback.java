/*
 * Passes an attestation result back to its owning operation: it wraps status and data in an
 * AttestationResult and calls owner.i.
 */
package app.msp.safetynet;

import com.google.android.gms.common.api.Status;

final class ForwardingCallback extends SafetyNetCallbackAdapter {
    private final SafetyNetApi.AttestationCallOp owner;

    public ForwardingCallback(SafetyNetApi.AttestationCallOp owner) {
        this.owner = owner;
    }

    @Override
    public final void onAttestationResult(Status status, vd.f_2 data) {
        this.owner.i(new SafetyNetApi.AttestationResult(status, data));
    }
}
