/*
 * Remote callback that receives the path of each added or removed app; either call may throw
 * RemoteException.
 */
package com.ralrobex.boost.cacheclear.binder;

import android.os.IInterface;
import android.os.RemoteException;

public interface IConnectCallback extends IInterface {
    public void onAppAdded(String path) throws RemoteException;
    public void onAppRemoved(String path) throws RemoteException;
}
