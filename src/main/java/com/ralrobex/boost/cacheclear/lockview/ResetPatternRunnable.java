/*
 * Delayed task that wipes the pattern shown by a SetPatternView and toggles its input off and on.
 * It takes the same steps as ClearPatternRunnable, but holds the view directly.
 */
package com.ralrobex.boost.cacheclear.lockview;

class ResetPatternRunnable implements Runnable
{
    final SetPatternView patternView;

    ResetPatternRunnable(SetPatternView patternView)
    {
        this.patternView = patternView;
    }

    public void run()
    {
        patternView.lockPatternView.resetPattern();
        patternView.lockPatternView.disableInput();
        patternView.lockPatternView.enableInput();
    }
}
