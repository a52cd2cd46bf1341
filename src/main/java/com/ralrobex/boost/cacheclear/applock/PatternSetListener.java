/*
 * Reacts to LockPatternView callbacks for a SettingSetPatternView, whose stage field decides what
 * a finished drawing means. The first touch in stage 0 moves it to stage 1, and the stage is
 * reported on every touch. In stage 1 a drawing of four or more cells is stored as a string in
 * firstPattern and beginConfirmStep follows, while a shorter one is rejected. In stage 2 the
 * drawing's string is compared with firstPattern and the result goes to the view's listener, which
 * may be null.
 */
package com.ralrobex.boost.cacheclear.applock;

import com.ralrobex.boost.cacheclear.lockview.LockPatternView;
import com.ralrobex.boost.cacheclear.lockview.PatternCell;
import com.ralrobex.boost.cacheclear.lockview.PatternListener;

import java.util.List;

/**
 * Drives the two drawings of SettingSetPatternView: stage 1 takes a pattern of at least four
 * cells, stage 2 must repeat it exactly.
 */
class PatternSetListener implements PatternListener {
    final SettingSetPatternView setPatternView;

    PatternSetListener(SettingSetPatternView setPatternView) {
        this.setPatternView = setPatternView;
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternDetected(List<PatternCell> cells) {
        final LockPatternView patternView = setPatternView.patternView;
        // A drawing finished in any stage other than 1 or 2 matches neither branch and is ignored.
        if (setPatternView.stage == 1) {
            if (cells.size() < 4) {
                // Too short: shown as wrong, then cleared after 500 ms with input left on.
                if (setPatternView.listener != null) {
                    setPatternView.listener.onErrorShown(false);
                }
                patternView.finishDrawing();
                patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                setPatternView.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        patternView.resetPattern();
                        patternView.enableInput();
                    }
                }, 500L);
            } else {
                // The string form lets stage 2 compare drawings with String.equals, so drawing the
                // same cells again gives an equal string and passes.
                setPatternView.firstPattern = LockPatternView.patternToString(cells);
                if (setPatternView.listener != null) {
                    setPatternView.listener.onErrorShown(true);
                }
                setPatternView.beginConfirmStep();
            }
        } else if (setPatternView.stage == 2) {
            String pattern = LockPatternView.patternToString(cells);
            if (pattern.equals(setPatternView.firstPattern)) {
                if (setPatternView.listener != null) {
                    setPatternView.listener.onConfirmResult(true);
                    // On a match the listener gets the result first, then the pattern string.
                    setPatternView.listener.onPatternEntered(pattern);
                }
            } else {
                // A mismatch shows the drawing as wrong; the listener's onConfirmResult(false)
                // restarts setup at stage 1.
                patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                patternView.finishDrawing();
                if (setPatternView.listener != null) {
                    setPatternView.listener.onConfirmResult(false);
                }
            }
        }
    }

    @Override
    public void onPatternProgress(List<PatternCell> cells) {
        // Every added cell switches the display back to Correct, so a Wrong mode left from a
        // rejected drawing clears as soon as drawing resumes.
        setPatternView.patternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
    }

    @Override
    public void onPatternStarted() {
        // The first touch moves stage 0 to 1.
        if (setPatternView.stage == 0) {
            setPatternView.stage = 1;
        }
        if (setPatternView.listener != null) {
            // The stage is reported on every start, including starts in stage 1 or 2 that leave it
            // unchanged.
            setPatternView.listener.onStageChanged(setPatternView.stage);
        }
    }
}
