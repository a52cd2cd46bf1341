package com.ralrobex.boost.cacheclear.lockview;

/**
 * Callbacks for a PIN entry that matched the stored PIN or did not.
 */
public interface StepListener {
      void onPinCorrect();
      void onPinWrong();
}
