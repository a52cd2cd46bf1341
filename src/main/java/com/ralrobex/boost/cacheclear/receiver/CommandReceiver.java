/*
 * Dispatches app-internal command broadcasts by action. A memory request copies battery and memory
 * figures into the shared DeviceStatus. A kill request runs process cleaning on a CommandTask,
 * which then sends a memory request back to this receiver. The cache and trash commands run their
 * cleaners' removePaths inline. The remind action starts the notifier as queued job work on
 * Android O and later, or as a plain service on earlier versions. The last action is accepted but
 * does nothing.
 */
package com.ralrobex.boost.cacheclear.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.JobIntentService;

import com.ralrobex.boost.cacheclear.boost.DeviceStatus;
import com.ralrobex.boost.cacheclear.command.BackupRestoreCommand;
import com.ralrobex.boost.cacheclear.command.JunkDirScanner;
import com.ralrobex.boost.cacheclear.notifier.NotifierService;
import com.ralrobex.boost.cacheclear.notifier.NotifierServiceJob;

import java.util.List;

import util.os.hardware.MemoryUtils;

public class CommandReceiver extends BroadcastReceiver {
	public static final String TAG = CommandReceiver.class.getSimpleName();
	private Context context;

	@Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        String action = intent.getAction();
        // The action is dereferenced directly, so an intent with no action throws
        // NullPointerException here.
        if(action.equals("command_request_memory")) {
            try {
                reportMemoryStatus(context);
            } catch(Throwable e) {
            }
        } else if(action.equals("command_kill_process")) {
            refreshMemoryInBackground(context);
        } else if(action.equals("command_clean_cache")) {
            BackupRestoreCommand backupRestoreCommand = new BackupRestoreCommand(context);
            // This runs on the receiver's own thread, unlike the kill command, which hands its
            // work to a background task.
            backupRestoreCommand.removePaths(new List[0]);
        } else if(action.equals("command_clean_trash")) {
            JunkDirScanner junkDirScanner = new JunkDirScanner(context);
            junkDirScanner.removePaths(new List[0]);
        } else if("com.ralrobex.boost.cacheclear.notifier.remind".equals(action)) {
            // From API 26 background service starts are restricted, so the work is enqueued
            // through JobIntentService under job id 8001; all work for one job service must use
            // the same id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent _intent = new Intent(context, NotifierServiceJob.class);
                ComponentName _componentName = _intent.getComponent();
                JobIntentService.enqueueWork(context.getApplicationContext(), _componentName, 8001, _intent);
            } else {
                Intent notifierIntent = new Intent(context, NotifierService.class);
                context.startService(notifierIntent);
            }
        } else if("com.ralrobex.boost.cacheclear.notifier.show_notifier_window".equals(action)) {

        }
    }

	
	/**
	 * Registering a null receiver for ACTION_BATTERY_CHANGED returns the last sticky battery
	 * intent without subscribing; if there is none, nothing is stored.
	 */
	private void reportMemoryStatus(Context context) {
        IntentFilter battFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent broadcast = context.getApplicationContext().registerReceiver(null, battFilter);
        if(broadcast != null) {
            //取当前电量
            int batteryLevel = broadcast.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            //取电量的满值
            int scale = broadcast.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            //取当前温度
            int temperature = broadcast.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            //取内存空间大小 剩余
            long availableMemory = MemoryUtils.getAvailableMemory(context);
            //总共
            long totalMemory = MemoryUtils.getTotalMemory();
            // The bundle is the hand-off format into the DeviceStatus singleton, so these key
            // names are shared with it.
            Bundle data = new Bundle();
            data.putLong("freeRam", availableMemory);
            data.putLong("totalRam", totalMemory);
            data.putInt("batteryLevel", batteryLevel);
            data.putInt("batteryScale", scale);
            data.putInt("batteryTemp", temperature);
            DeviceStatus deviceStatus = DeviceStatus.getInstance();
            deviceStatus.loadFromBundle(data);
        }
	}
	
	/**
	 * The cleaning runs off the main thread; when it ends, the task sends command_request_memory,
	 * which comes back here to reportMemoryStatus.
	 */
	private void refreshMemoryInBackground(Context context) {
        (new CommandTask(this, context)).execute(new Void[0]);
    }

}
