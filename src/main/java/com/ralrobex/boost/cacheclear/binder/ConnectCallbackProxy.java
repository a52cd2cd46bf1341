/*
 * Client-side proxy that sends IConnectCallback calls across a Binder as synchronous transactions.
 * It uses code 1 for added and code 2 for removed, matching ConnectCallbackStub.
 */
package com.ralrobex.boost.cacheclear.binder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class ConnectCallbackProxy implements IConnectCallback {

    @Override
    public IBinder asBinder() {
        return remote;
    }

    ConnectCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    private IBinder remote;

    @Override
    public void onAppAdded(String path) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.ralrobex.boost.cacheclear.binder.IConnectCallback");
            data.writeString(path);
            // Flags 0 makes a two-way call that waits for the reply; readException rethrows any
            // exception the remote side wrote.
            remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            // Both parcels are returned to the pool in finally, even when transact throws.
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public void onAppRemoved(String path) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.ralrobex.boost.cacheclear.binder.IConnectCallback");
            data.writeString(path);
            remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
