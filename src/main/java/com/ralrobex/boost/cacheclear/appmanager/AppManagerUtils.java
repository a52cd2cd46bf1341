/*
 * Static helpers for the app manager. They persist the clean interval and threshold as integers in
 * AppSettings, under keys taken from string resources. They build ApkItem records from APK files
 * on disk and AppItem records from installed packages. They also find secondary storage from the
 * SECONDARY_STORAGE environment variable. Failures in the settings helpers and in buildApkInfo are
 * printed, not thrown, and yield 0 or null.
 */
package com.ralrobex.boost.cacheclear.appmanager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import base.util.AppSettings;
import base.util.AppUtils;
import base.util.format.SizeFormatter;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.appmanager.view.apk.ApkItem;
import com.ralrobex.boost.cacheclear.appmanager.view.uninstall.AppItem;

import java.io.File;

import util.app.size.query.AppSizeQuery;

public class AppManagerUtils {
	public static void saveCleanInterval(Context c, int interval) {
		try {
			AppSettings.putInt2(
					c,
					c.getString(R.string.settings_title_app_mgr_clean_interval),
					interval);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The default is a string resource parsed as an int. If that parse or the lookup throws, the
	 * method returns 0 rather than the default.
	 */
	public static int loadCleanInterval(Context c) {
		int value = 0;
		try {
			value = AppSettings
					.getInt2(c,
							c.getString(R.string.settings_title_app_mgr_clean_interval),
							Integer.parseInt(c.getResources().getString(
									R.string.app_mgr_default_clean_interval)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	public static void saveCleanThreshold(Context c, int value) {
		try {
			AppSettings
					.putInt2(c,
							c.getString(R.string.settings_title_app_mgr_clean_threshold),
							value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Works like loadCleanInterval with the threshold key and default, returning 0 on any
	 * exception.
	 */
	public static int loadCleanThreshold(Context c) {
		int value = 0;
		try {
			value = AppSettings
					.getInt2(c,
							c.getString(R.string.settings_title_app_mgr_clean_threshold),
							Integer.parseInt(c.getResources().getString(
									(R.string.app_mgr_default_clean_threshold))));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	// 生成ApkItem对象
	public static ApkItem buildApkInfo(Context context, File file, PackageManager pm) {
		// Returns null when the archive's package info can't be read or any step throws. The
		// caller gets either a complete ApkItem or nothing.
		try {
			String path = file.getAbsolutePath();
			PackageInfo pi = AppUtils.getArchivePackageInfo(context, path);
			ApplicationInfo applicationInfo = AppUtils
					.getArchiveApplicationInfo(context, path);
			if (pi != null) {
				int versionCode = pi.versionCode;
				String versionName = pi.versionName;
				String packageName = pi.packageName;
				String name = pm.getApplicationLabel(applicationInfo).toString();
				// The date comes from the file's last-modified time, not from the package itself.
				String packageDate = SizeFormatter.formatDate(file.lastModified(),
						"yyyy-MM-dd");
				long size = file.length();
				String formatSize = SizeFormatter.formatSize(context, size);
				// This checks that this exact versionCode is installed, not merely the package
				// name.
				boolean installed = AppUtils.isVersionInstalled(context,
						packageName, versionCode);
				// Marks the file as a backup purely by its name ending in .apk.backup or -bc.apk.
				boolean isBackup = BackupUtils.isBackupFile(file.getName());
				ApkItem apkInfo = new ApkItem(path, packageName, name, size,
						versionCode, versionName, installed, formatSize,
						packageDate, isBackup);
				return apkInfo;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static boolean hasSecondaryStorage() {
		boolean result = false;
		// SECONDARY_STORAGE may hold several paths joined by colons. The result is true as soon as
		// any one of them is an existing directory.
		String s_SECONDARY_STORAGE = System.getenv("SECONDARY_STORAGE");
		if (s_SECONDARY_STORAGE != null) {
			String[] s_split_array = s_SECONDARY_STORAGE.split(":");
			File secondExternalStorage = null;
			for (String s_check : s_split_array) {
				File f_check = new File(s_check);
				if (f_check.isDirectory()) {
					secondExternalStorage = f_check;
					break;
				}
			}
			if (secondExternalStorage != null) {
				result = true;
			}
		}
		return result;
	}

	// 获取扩展存储卡的路径
	public static File getSecondaryStorage() {
		File secondExternalStorage = null;
		String s_SECONDARY_STORAGE = System.getenv("SECONDARY_STORAGE");
		if (s_SECONDARY_STORAGE != null) {
			String[] s_split_array = s_SECONDARY_STORAGE.split(":");
			for (String s_check : s_split_array) {
				File f_check = new File(s_check);
				if (f_check.isDirectory()) {
					secondExternalStorage = f_check;
					break;
				}
			}
		}
		return secondExternalStorage;
	}

	// 生成AppItem对象
	public static AppItem buildAppInfo(Context context, PackageInfo pi) {
		String packageName = pi.packageName;
		String name = pi.applicationInfo.loadLabel(context.getPackageManager())
				.toString();
		String versionName = pi.versionName;
		int versionCode = pi.versionCode;
		// The expected backup name uses the -bc.apk suffix, for example package com.a, version
		// 1.2, code 3 gives com.a-1.2-3-bc.apk.
		String backupName = BackupUtils.buildBackupName(packageName, versionName,
				versionCode);
		String apkpath = pi.applicationInfo.sourceDir;
		long size = AppSizeQuery.getTotalSize(context, packageName);
		String formatSize = SizeFormatter.formatSize(context, size);
		// backupExists also accepts the .apk.backup suffix, so hasBackup can be true for a file
		// whose name differs from backupName.
		boolean hasBackup = BackupUtils.backupExists(context,
				packageName, versionName, versionCode);
		String backupPath = BackupUtils.getBackupRoot(context) + backupName;
		String icon_res = "package://" + packageName;
		long installTime = pi.firstInstallTime;
		AppItem appInfo = new AppItem(packageName, name, versionName,
				versionCode, backupName, apkpath, size, formatSize, hasBackup,
				backupPath, icon_res, installTime);
		return appInfo;

	}
}
