/*
 * attest wraps the nonce and key in an AttestCall and hands it to apiClient.a. Each
 * AttestationCallOp creates a ForwardingCallback bound to itself, so the service's attestation
 * reply comes back through that callback as an AttestationResult. An AttestationResult pairs a
 * Status with data that may be absent.
 */
package app.msp.safetynet;

import com.google.android.gms.common.api.Status;

public class SafetyNetApi implements vd.d_2 {

    public static tc.h_2 attest(tc.f_2 apiClient, final byte[] nonce, final String apiKey) {
        return apiClient.a(new AttestCall(apiClient, nonce, apiKey));
    }

    public static final class AttestationResult implements vd.d_2.b_2 {
        private final Status status;
        private final vd.f_2 data;

        public AttestationResult(Status status, vd.f_2 data) {
            this.status = status;
            this.data = data;
        }

        @Override
        public final String M() {
            vd.f_2 attestationData = this.data;
            // M returns null when no data was supplied, as in results that e creates from a bare
            // Status.
            if (attestationData == null) {
                return null;
            }
            return attestationData.M();
        }

        @Override
        public final Status x() {
            return this.status;
        }
    }

    public static abstract class AttestationCallOp extends SafetyNetCallOp {
        protected SafetyNetCallbacks callback;

        public AttestationCallOp(tc.f_2 apiClient) {
            super(apiClient);
            this.callback = new ForwardingCallback(this);
        }

        @Override
        public tc.m_2 e(Status status) {
            return new AttestationResult(status, null);
        }
    }
}
