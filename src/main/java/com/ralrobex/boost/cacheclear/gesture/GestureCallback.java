/*
 * Receives notice when a gesture fires and when its gesture state is cleared.
 */
package com.ralrobex.boost.cacheclear.gesture;

public interface GestureCallback {

    public void onTriggered();

    public void onReset();
}
