/*
 * Button handler for the turn-off dialog that LockScreenFragment.showExitDialog builds, where the
 * positive button carries R.string.no and the negative one R.string.yes.
 */
package com.ralrobex.boost.cacheclear.lockscreen;

import com.afollestad.materialdialogs.MaterialDialog;

import base.util.stats.StatsReporter;

/**
 * onPositive keeps the lock-screen service enabled. onNegative disables it, closes the lock-screen activity and logs
 * the opt-out.
 */
class ChargeDialogCallback extends MaterialDialog.ButtonCallback {

    final LockScreenFragment fragment;

    ChargeDialogCallback(LockScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        LockScreenService.setEnabled(fragment.getContext(), true);
        dialog.dismiss();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        dialog.dismiss();
        LockScreenService.setEnabled(fragment.getContext(), false);
        // Finishes the hosting activity after disabling the service, so the lock screen closes at
        // once.
        fragment.getActivity().finish();

        StatsReporter.logEvent(fragment.getContext(), "turnoff_charge");
    }
}
