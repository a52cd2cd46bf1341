/*
 * Model of one running app or process shown in the boost list. The constructor resolves the label
 * and reads the memory size for the pid at once, so both are fixed at creation; fromProcessInfo
 * builds items from four kinds of system or library process records. Items start out selected.
 */
package com.ralrobex.boost.cacheclear.boost;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.ralrobex.boost.cacheclear.command.AndroidAppProcess;

import base.util.AppUtils;
import util.os.hardware.MemoryUtils;

public class ProcessItem {
	public String packageUri;
	public String label;
	public long memorySize;
	public int pid;
	public String packageName;
	public Context context;
	public boolean selected = true;

	public ProcessItem(Context context, int id, String packageName) {
		this.context = context;
		this.pid = id;
		this.packageName = packageName;
		// Used by the adapter as the icon source for this package.
		this.packageUri = "package://" + this.packageName;
		ApplicationInfo info = AppUtils.getApplicationInfo2(this.getContext(),
				this.packageName);
		this.label = AppUtils.getAppLabel(this.getContext(), info);
		// A null or empty label falls back to the package name, so getLabel is empty only when the
		// package name is.
		if (TextUtils.isEmpty(this.label)) {
			label = packageName;
		}
		this.loadMemorySize();
	}

	public static ProcessItem fromProcessInfo(Context context, Object process) {
		if (process instanceof ActivityManager.RunningAppProcessInfo) {
			ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) process;
			// Uses only the first package in pkgList; an empty array throws.
			return new ProcessItem(context, info.pid, info.pkgList[0]);
		} else if (process instanceof AndroidAppProcess) {
			AndroidAppProcess info = (AndroidAppProcess) process;
			return new ProcessItem(context, info.pid, info.getPackageName());
		} else if (process instanceof ActivityManager.RunningServiceInfo) {
			ActivityManager.RunningServiceInfo info = (ActivityManager.RunningServiceInfo) process;
			return new ProcessItem(context, info.pid, info.service
					.getPackageName());
		} else if (process instanceof ApplicationInfo) {
			ApplicationInfo info = (ApplicationInfo) process;
			// No process id is known here, so pid 0 is passed to the memory lookup.
			return new ProcessItem(context, 0, info.packageName);
		} else {
			// Any other type, including null, throws.
			throw new IllegalArgumentException("Argument object is neither "
					+ ActivityManager.RunningAppProcessInfo.class
							.getSimpleName()
					+ " or "
					+ AndroidAppProcess.class.getSimpleName());
		}
	}

	private void loadMemorySize() {
		this.memorySize = MemoryUtils.getProcessMemory(this.getContext(), pid);
	}

	private Context getContext() {
		return context;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getLabel() {
		return label;
	}

	public long getMemorySize() {
		return memorySize;
	}

	public boolean isSelected() {
		return selected;
	}

	public void toggleSelected() {
		setSelected(!selected);
	}
}
