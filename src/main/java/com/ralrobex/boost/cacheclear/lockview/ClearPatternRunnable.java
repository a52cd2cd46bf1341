/*
 * Runnable that clears the pattern drawn on the listener's view, then turns input off and back on,
 * leaving the view empty and ready for a new drawing.
 */
package com.ralrobex.boost.cacheclear.lockview;

class ClearPatternRunnable implements Runnable
{
    final SetPatternListener listener;

    ClearPatternRunnable(SetPatternListener listener)
    {
        this.listener = listener;
    }

    public void run()
    {
        listener.patternView.lockPatternView.resetPattern();
        listener.patternView.lockPatternView.disableInput();
        listener.patternView.lockPatternView.enableInput();
    }
}
