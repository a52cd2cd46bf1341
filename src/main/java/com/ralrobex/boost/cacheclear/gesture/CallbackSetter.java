/*
 * Lets a gesture listener receive the callback it should notify on triggers and resets.
 */
package com.ralrobex.boost.cacheclear.gesture;

public interface CallbackSetter {

    public void setCallback(GestureCallback callback);
}
