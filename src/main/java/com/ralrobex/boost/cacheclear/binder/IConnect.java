/*
 * Remote interface through which a client registers its IConnectCallback.
 */
package com.ralrobex.boost.cacheclear.binder;

import android.os.IInterface;

public interface IConnect extends IInterface {
    public void registerCallback(IConnectCallback listener) ;
}
