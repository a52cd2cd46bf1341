/*
 * Receiving side of IConnectCallback. onTransact checks the interface token and dispatches code 1
 * to onAppAdded and code 2 to onAppRemoved, and asInterface turns a raw IBinder into a callback.
 */
package com.ralrobex.boost.cacheclear.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ConnectCallbackStub extends Binder implements IConnectCallback {

    /**
     * Returns null for a null binder, the local object when queryLocalInterface finds one in this
     * process, and a ConnectCallbackProxy otherwise.
     */
    public static IConnectCallback asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface("com.ralrobex.boost.cacheclear.binder.IConnectCallback");
        if (iin != null && (iin instanceof IConnectCallback)) {
            return ((IConnectCallback) iin);
        }
        return new ConnectCallbackProxy(obj);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.ralrobex.boost.cacheclear.binder.IConnectCallback");
                return true;
            }
            case 1: {
                // enforceInterface throws when the caller's token differs, so the path is read
                // only after the token matches.
                data.enforceInterface("com.ralrobex.boost.cacheclear.binder.IConnectCallback");
                this.onAppAdded(data.readString());
                reply.writeNoException();
                return true;
            }
            case 2: {
                data.enforceInterface("com.ralrobex.boost.cacheclear.binder.IConnectCallback");
                this.onAppRemoved(data.readString());
                reply.writeNoException();
                return true;
            }
        }
        // Codes other than the ones above fall back to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}
