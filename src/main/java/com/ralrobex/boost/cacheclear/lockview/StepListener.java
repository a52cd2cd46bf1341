package com.ralrobex.boost.cacheclear.lockview;

/**
 * Callbacks for a step being shown or hidden.
 */
public interface StepListener {
      void onStepShown();
      void onStepHidden();
}
