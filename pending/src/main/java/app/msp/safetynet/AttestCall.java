/*
 * Attestation operation that carries a nonce and an API key. When run with the service client, o
 * checks the key first. If the given key is null or empty, o uses the value that m0 returns for
 * the attest key name instead. It then calls attest on the service with this operation's
 * forwarding callback.
 */
package app.msp.safetynet;

import android.os.RemoteException;
import android.text.TextUtils;

import app.msp.safetynet.m_2;

final class AttestCall extends SafetyNetApi.AttestationCallOp {
    private final byte[] nonce;
    private final String apiKey;

    public AttestCall(tc.f_2 apiClient, byte[] nonce, String apiKey) {
        super(apiClient);
        this.nonce = nonce;
        this.apiKey = apiKey;
    }

    @Override
    public final void o(tc.a_2.b_2 apiService) throws RemoteException {
        m_2 safetyNetClient = (m_2) apiService;
        SafetyNetCallbacks callbacks = this.callback;
        byte[] nonce = this.nonce;
        String apiKey = this.apiKey;
        if (TextUtils.isEmpty(apiKey)) {
            apiKey = safetyNetClient.m0("com.google.android.safetynet.ATTEST_API_KEY");
        }
        ((SafetyNetService) safetyNetClient.D()).attest(callbacks, nonce, apiKey);
    }
}
