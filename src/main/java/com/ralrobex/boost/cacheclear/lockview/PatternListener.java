/*
 * Callbacks for pattern drawing: start, progress and detected cell lists, and clearing.
 */
package com.ralrobex.boost.cacheclear.lockview;

import java.util.List;

public interface PatternListener {
     void onPatternDetected(List<PatternCell> p1);
     void onPatternProgress(List<PatternCell> p1);
     void onPatternCleared();
     void onPatternStarted();
}
