/*
 * Client-side base for binder calls. newRequestParcel starts a parcel with the interface token,
 * and subclasses write their arguments after it. transact then sends the parcel synchronously,
 * rethrows any exception written into the reply, and recycles both parcels.
 */
package app.msp.safetynet;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    public BinderProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    public final Parcel newRequestParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.descriptor);
        return data;
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }

    public final void transact(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            // Both parcels are recycled even when the call fails, so a caller must not touch data
            // after transact returns.
            data.recycle();
            reply.recycle();
        }
    }
}
