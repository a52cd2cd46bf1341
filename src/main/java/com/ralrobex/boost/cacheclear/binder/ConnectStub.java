/*
 * Server side of IConnect: decodes transaction code 1 into a registerCallback call, wrapping the
 * received binder as an IConnectCallback.
 */
package com.ralrobex.boost.cacheclear.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ConnectStub extends Binder implements IConnect {

    public ConnectStub(){
        // Registering this object under the descriptor lets queryLocalInterface return it directly
        // to callers in the same process.
        this.attachInterface(this, "com.ralrobex.boost.cacheclear.binder.IConnect");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.ralrobex.boost.cacheclear.binder.IConnect");
                return true;
            }
            case 1: {
                data.enforceInterface("com.ralrobex.boost.cacheclear.binder.IConnect");
                // A null binder from the parcel becomes a null callback through asInterface.
                this.registerCallback(ConnectCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
    }
}
