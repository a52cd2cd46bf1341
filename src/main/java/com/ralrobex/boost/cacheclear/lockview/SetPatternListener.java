/*
 * Drives a two-step pattern setup through SetPatternView's shared step, firstPattern, handler and
 * listener fields. Starting a drag moves step 0 to step 1. At step 1 a pattern of fewer than four
 * cells is shown as wrong and cleared 500 ms later; a longer pattern is stored and confirmPattern
 * is called. At step 2 a drawing equal to the stored one reports success and hands the pattern
 * string to the listener. A different drawing reports failure, schedules a clear and restarts the
 * setup at step 1.
 */
package com.ralrobex.boost.cacheclear.lockview;

import java.util.List;

class SetPatternListener implements PatternListener
{
    final SetPatternView patternView;

    SetPatternListener(SetPatternView patternView)
    {
        this.patternView = patternView;
    }

    public void onPatternCleared()
    {
    }

    public void onPatternDetected(List<PatternCell> cells)
    {
        int size = cells.size();
        // First drawing: only its length is checked here; four or more cells are accepted.
        if (patternView.step == 1)
        {
            if ((size >= 0) && (size < 4))
            {
                if (patternView.listener != null)
                    patternView.listener.onErrorShown(false);
                // finishDrawing and Wrong mode keep the short pattern on screen in error;
                // ResetPatternRunnable clears it after 500 ms.
                patternView.lockPatternView.finishDrawing();
                patternView.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                patternView.patternVerifier = new ResetPatternRunnable(patternView);
                patternView.handler.postDelayed(patternView.patternVerifier, 500L);
            }
            else
            {
                if (size < 4)
                    return;
                // The string saved here is what step 2 compares against with String.equals.
                patternView.firstPattern = LockPatternView.patternToString(cells);
                if (patternView.listener != null)
                    patternView.listener.onErrorShown(true);
                patternView.lockPatternView.setPattern(cells);
                patternView.lockPatternView.resetPattern();
                patternView.confirmPattern();
            }
        }
        else if (patternView.step == 2)
        {
            // Confirmation compares string forms, so the same cells in the same order count as a
            // match.
            String str = LockPatternView.patternToString(cells);
            if (str.equals(patternView.firstPattern))
            {
                if (patternView.listener != null)
                {
                    patternView.listener.onConfirmResult(true);
                    patternView.listener.onPatternEntered(str);
                }
            }
            else
            {
                if (patternView.listener != null)
                    patternView.listener.onConfirmResult(false);
                // The clear runs 500 ms later, so the drawing stays visible in Wrong mode until
                // then.
                patternView.handler.postDelayed(new ClearPatternRunnable(this), 500L);
                patternView.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                patternView.lockPatternView.finishDrawing();
                // Returning to step 1 with an empty firstPattern means the next drawing starts the
                // setup over rather than retrying the confirmation.
                patternView.step = 1;
                patternView.firstPattern = "";
            }
        }
    }

    public void onPatternProgress(List<PatternCell> cells)
    {
        // Each progress update puts the view back into Correct mode, replacing any Wrong state
        // left from an earlier attempt.
        if (cells.size() >= 0)
            patternView.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
    }

    public void onPatternStarted()
    {
        // onStageChanged fires at every drag start, including during the confirming step 2.
        if (patternView.step == 0)
            patternView.step = 1;
        if (patternView.listener != null)
            patternView.listener.onStageChanged(patternView.step);
    }
}
