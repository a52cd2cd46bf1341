/*
 * Background task that cleans each selected package through the fragment's command, rebuilding the
 * adapter before it runs and removing selected rows afterward, both when it finishes and when it
 * is cancelled.
 */
package com.ralrobex.boost.cacheclear.boost;

import swift.android.os.ModernAsyncTask;

class BoostScanTask extends ModernAsyncTask<Void, Void, Void> {

	final BoostFragment fragment;

	BoostScanTask(BoostFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
		try {
			// Any error here is ignored and the cleaning still runs.
			fragment.rebuildAdapter();
		} catch (Throwable ignore) {
			;
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		// An exception stops the loop quietly; packages after it are not cleaned.
		try {
			// Walks from last to first; isCancelled() returning true ends the loop early.
			for (int i = fragment.adapter.getCount() - 1; i >= 0; i--) {
				if (isCancelled()) {
					break;
				}
				ProcessItem item = fragment.adapter.getProcess(i);
				if (item.isSelected()) {
					fragment.command.cleanPackage(item.packageName);
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		try {
			fragment.removeSelectedItems();
		} catch (Throwable ignore) {
			;
		}
	}

	@Override
	protected void onCancelled() {
	    try {
            fragment.removeSelectedItems();
        } catch (Throwable ignore) {
            ;
        }
	}
}
