/*
 * Sends an attestation request with a callback, a nonce and an API key; the call may throw
 * RemoteException.
 */
package app.msp.safetynet;

import android.os.IInterface;
import android.os.RemoteException;

public interface SafetyNetService extends IInterface {
    void attest(SafetyNetCallbacks callback, byte[] nonce, String apiKey) throws RemoteException;
}
