/*
 * Callbacks raised by the pattern-setting flow for stage changes, too-short patterns, confirmation
 * results and the accepted pattern.
 */
package com.ralrobex.boost.cacheclear.lockview;

public abstract interface PinViewListener
{
    public abstract void onConfirmResult(boolean matched);

    public abstract void onErrorShown(boolean valid);

    public abstract void onPatternEntered(String pattern);

    public abstract void onStageChanged(int step);
}
