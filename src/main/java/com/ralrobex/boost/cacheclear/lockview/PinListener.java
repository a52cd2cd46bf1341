/*
 * Callbacks for a completed PIN entry and for a reset of the entry.
 */
package com.ralrobex.boost.cacheclear.lockview;

public abstract interface PinListener
{
    public abstract void onPinEntered(String pin);

    public abstract void onReset();
}
