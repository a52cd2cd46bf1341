package com.ralrobex.boost.cacheclear.clean;

class DismissDialogRunnable implements Runnable {
    final PhotoDetailActivity activity;

    DismissDialogRunnable(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        } catch (Exception ex) {
        }
        // Runs even if dismissing threw; the activity finishes when pagerAdapter.getCount() is zero or
        // below.
        if (activity.pagerAdapter.getCount() <= 0) {
            activity.finishWithResult();
        }
    }
}
