/*
 * Routes title bar and clean button clicks for a BoostFragment: back finishes the activity, the
 * title bar entry attaches a guide overlay, and clean starts the cleaning task unless one is busy
 * or nothing is selected.
 */
package com.ralrobex.boost.cacheclear.boost;

import android.view.View;
import android.widget.Toast;

import base.util.ToastUtil;

import com.ralrobex.boost.cacheclear.R;
import com.iconics.view.IconicsTextView;

class BoostClickListener implements View.OnClickListener {
	final BoostFragment fragment;

	BoostClickListener(BoostFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Reads and writes the fragment's task fields, so a new task is only created when neither the
	 * scan task nor the clean task is running.
	 */
	@SuppressWarnings("deprecation")
    private void startScan() {
		if (fragment.isTaskRunning(fragment.scanTask) || fragment.isTaskRunning(fragment.deleteTask)) {
			return;
		} else {
			// A null adapter skips the selection check and still starts the task.
			if (fragment.adapter != null && fragment.adapter.countSelected() == 0) {
				ToastUtil.showResource(fragment.getContext(),R.string.select_all, Toast.LENGTH_SHORT);
				return;
			}

			fragment.deleteTask = new BoostScanTask(fragment);
			fragment.deleteTask.execute();
		}
	}

	private void showPopup(View anchor) {
		if (anchor instanceof IconicsTextView) {
			if (fragment.taskHelper != null) {
				if (!fragment.taskHelper.isShowing()) {
					fragment.taskHelper.attachView(anchor);
				}
			} else {
				fragment.taskHelper = new GuideOverlay(fragment);
				fragment.taskHelper.attachView(anchor);
			}
		}
	}
	 
	@Override
	public void onClick(View v) {
		if (!fragment.isAdded() || fragment.getActivity() == null) {
			return;
		}
		
		if (v.getId() == R.id.titlebar_back_button) {
			fragment.getActivity().finish();
		}
		else if (v.getId() == R.id.titlebar_back) {
			showPopup(v);
		}
		else if (v.getId() == R.id.clean) {
		    startScan();
        }
		else if (v.getId() == R.id.clean_icon) {
        }
	}
}
