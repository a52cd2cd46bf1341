/*
 * Runs the fragment's clean command as a background task and turns its progress into UI updates.
 * onPreExecute shows the list and resets the size total. doInBackground makes this object the
 * command's listener and starts it. The listener callbacks then post numbered messages to
 * fragment.handler rather than touching views. When the task finishes or is cancelled,
 * updateProgressUi either schedules a delayed message for an empty list or refreshes the list,
 * button and totals, reading all state from the fragment.
 */
package com.ralrobex.boost.cacheclear.boost;

import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import com.ralrobex.boost.cacheclear.command.CleanCommand;
import com.ralrobex.boost.cacheclear.command.CleanItem;
import com.ralrobex.boost.cacheclear.command.CommandListener;
import com.ralrobex.boost.cacheclear.command.ProcessCleaner;

import swift.android.os.ModernAsyncTask;

class CacheScanTask extends ModernAsyncTask<Void, String, Void> implements CommandListener {       
    final BoostFragment fragment;
    
    CacheScanTask(BoostFragment fragment) {
    	this.fragment = fragment;
    }
    
    /**
     * Does nothing if the fragment is not attached. With an empty adapter it only posts message 6
     * after 2000 ms, and only when resultView exists. Otherwise it refreshes, sets progress to 100
     * of 100 and hides the count text.
     */
    private void updateProgressUi() {
        if(!fragment.isAdded()) {
            return;
        }
        if (fragment.adapter.getCount() <= 0) {
        	if(fragment.resultView != null) {
        		fragment.handler.sendEmptyMessageDelayed(6, 2000);
        	}
			return;
        }
        fragment.sendRefreshMessage();
        // The update is recorded only when the command reports itself finished, so an unfinished
        // run is not recorded.
        if (fragment.command != null && fragment.command.isFinished2()) {
            BoostDataManager.getInstance(fragment.getContext()).recordUpdate();
        }
        fragment.updateCleanButton();
        fragment.updateTotalSize(false);
        Message msg = fragment.handler.obtainMessage(5);
        msg.arg1 = 100;
        msg.arg2 = 100;
        msg.sendToTarget();
        fragment.countText.setVisibility(View.INVISIBLE);
        fragment.countText.setGravity(Gravity.CENTER);
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // With no command nothing starts, and the task goes straight to onPostExecute.
            if (fragment.command != null) {
                fragment.command.setRunning(false);
                fragment.command.setListener(this);
                fragment.command.start();
            }
        } catch (Throwable e) {
        }

        return null;
    }

    @Override
    protected void onPreExecute() {
        try {
            fragment.listView.setVisibility(View.VISIBLE);
            Message msg = fragment.handler.obtainMessage(3);
            fragment.handler.sendMessage(msg);
            //回调总大小设置为0
			fragment.updateCleanSize(0, false);
			
			fragment.countText.setVisibility(View.VISIBLE);
			fragment.countText.setGravity(Gravity.START);
        } catch (Throwable e) {
        }
    }

    @Override
    public void onFinish(Context context, CleanCommand command, long totalSize, long cleanSize) {
    }
    
    @Override
    protected void onPostExecute(Void result) {
        try {
			updateProgressUi();
		} catch (Throwable e) {
		}
    }

    @Override
    protected void onCancelled() {
        try {
			updateProgressUi();
		} catch (Throwable e) {
		}
    }

    @Override
    public void onStart2(Context context, CleanCommand command, long total, long current) {
        if (command instanceof ProcessCleaner) {
            Message msg = fragment.handler.obtainMessage(5);
            msg.arg1 = 100;
            msg.arg2 = 100;
            msg.sendToTarget();
        }
    }

    @Override
    public void onItemFound(CleanItem item) {
        // Items without a payload are skipped. Any other payload is cast to ProcessItem, so a
        // different payload type throws here. The progress message carries headerTitle joined with
        // the item path, plus the item's index and priority.
        if (item == null || item.getPayload() == null) {
            return;
        }
        Message msg = fragment.handler.obtainMessage(5);
        msg.obj = fragment.headerTitle + item.getPath();
        msg.arg1 = item.getIndex();
        msg.arg2 = item.getPriority();
        fragment.handler.sendMessage(msg);
        ProcessItem process = (ProcessItem) item.getPayload();
        // Before Android O, a process is added through message 1 only if its memorySize is
        // positive. From O on, it is added whatever its size. In both cases one fixed package name
        // is left out.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (!"com.google.android.gms".equals(process.packageName) && process.memorySize > 0) {
                Message msgItem = fragment.handler.obtainMessage(1);
                msgItem.obj = item.getPayload();
                fragment.handler.sendMessage(msgItem);
            }
        } else {
            if (!"com.google.android.gms".equals(process.packageName)) {
                Message msgItem = fragment.handler.obtainMessage(1);
                msgItem.obj = item.getPayload();
                fragment.handler.sendMessage(msgItem);
            }
        }

    }

    @Override
    public void onItemRemoved(CleanItem item) {
    }
}
