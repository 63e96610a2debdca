/*
 * Client side of ISafetyNetService. attest writes the callback through c_2.b into a parcel stamped
 * with the interface token, then the nonce and the API key. It then sends the parcel as
 * transaction 7.
 */
package app.msp.safetynet;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.msp.safetynet.c_2;

public final class SafetyNetServiceProxy extends BinderProxy implements SafetyNetService {
    public SafetyNetServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.safetynet.internal.ISafetyNetService");
    }

    @Override
    public final void attest(SafetyNetCallbacks callback, byte[] nonce, String apiKey) throws RemoteException {
        Parcel data = newRequestParcel();
        c_2.b(data, callback);
        data.writeByteArray(nonce);
        data.writeString(apiKey);
        transact(7, data);
    }
}
