/*
 * Names, locates, checks and prunes APK backups. Names follow package-versionName-versionCode plus
 * the suffix -bc.apk or .apk.backup. getBackupRoot picks the folder. backupExists looks for either
 * suffix there. trimBackups keeps the newest files per package, with the limit set by
 * getMaxBackups, and deletes the rest. It uses BackupFileFilter and LastModifiedComparator to do
 * so.
 */
package com.ralrobex.boost.cacheclear.appmanager;

import android.content.Context;
import android.os.Build;

import base.util.AppSettings;
import base.util.FileUtil;
import base.util.PreferenceHelper;
import base.util.storage.ScanType;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.appmanager.view.uninstall.AppItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BackupUtils {
	private static final String TAG = BackupUtils.class.getSimpleName();
	// 备份文件夹路径
	private static String BACKUP_DIR = "/SwiftCleaner/backup/";
	public static String BACKUP_SUFFIX = ".apk.backup";
	public static String BC_SUFFIX = "-bc.apk";
	// 斜杠
	private static String SLASH = "/";
	// 中横线
	private static String DASH = "-";

	// 获取apk备份文件夹路径
	public static String getBackupDir(Context c) {
		// Picks between the custom storage path and ScanType.ROOT_PATH only. Unlike getBackupRoot,
		// it never considers the external SD card URIs.
		String backDir = "";
		if (ScanType.isCustomStorage(c)) {
			String toRoot = AppSettings.getSdcardPath(c);
			backDir = toRoot + BACKUP_DIR;
		} else {
			backDir = ScanType.ROOT_PATH + BACKUP_DIR;
		}
		return backDir;
	}

	// 生成备份文件名，形如{应用包名}-{应用版本名}-{应用版本号}{后缀}
	public static String buildBackupName(String packageName, String versionName,
			int versionCode, String suffix) {
		// Example: com.a, 1.2, 3 and -bc.apk give com.a-1.2-3-bc.apk. Dashes inside the version
		// name are not escaped.
		String name = packageName + DASH + versionName + DASH + versionCode
				+ suffix;
		return name;
	}

	// 生成备份文件名，后缀为-bc.apk
	public static String buildBackupName(String packageName, String versionName,
			int versionCode) {
		return buildBackupName(packageName, versionName, versionCode, BC_SUFFIX);
	}

	// 设置备份文件夹
	public static void saveBackupPath(Context c, String path) {
		try {
			AppSettings
					.putString2(c, c.getString(R.string.settings_title_app_mgr_bk_path),
							path);
		} catch (Exception e) {
		}
	}

	// 允许最大备份数量
	public static int getMaxBackups(Context context) {
		// Returns 0 if the stored string can't be parsed as an int. trimBackups treats 0 as no
		// limit and deletes nothing.
		int value = 0;
		try {
			value = Integer
					.parseInt(AppSettings
							.getString2(context,
									context.getString(R.string.settings_title_app_mgr_bk_path),
									context.getResources().getString(
											R.string.app_mgr_default_bk_maxcount)));
		} catch (Exception e) {
		}
		return value;
	}

	// 清除每个apk的多余备份文件
	public static void trimBackupsOf(Context context, String packageName) {
		trimBackups(context, packageName, null);
	}

	// 清除apk的多余备份文件
	public static void trimBackups(Context context, String packageName,
			FileRemovalListener frl) {
		// A limit of 0 or less skips trimming entirely.
		int maxBackups = getMaxBackups(context);
		if (maxBackups > 0) {
			File dir = new File(getBackupRoot(context));
			File[] backupFiles = dir
					.listFiles(new BackupFileFilter(packageName));
			// A missing or unreadable folder gives null from listFiles and nothing is deleted.
			// Nothing is deleted either unless the count exceeds the limit.
			if (backupFiles != null && backupFiles.length > maxBackups) {
				List<File> fileList = new ArrayList<File>();
				for (int i = 0; i < backupFiles.length; i++) {
					File f = backupFiles[i];
					fileList.add(f);
				}
				// The sort is newest first, so indices from maxBackups upward are the oldest
				// files. For example, with 5 backups and a limit of 3, the two oldest (indices 3
				// and 4) are removed.
				Collections.sort(fileList, new LastModifiedComparator());
				for (int i = maxBackups; i < fileList.size(); i++) {
					File f = fileList.get(i);
					if (frl != null) {
						// The listener, when one is given, hears about each file before it is
						// deleted, never after.
						frl.onBeforeRemove(f);
					}
					FileUtil.deleteFile(f,context);
				}
			}
		}
	}

	// 获取备份文件夹路径
	public static String getBackupRoot(Context c) {
		String result;
		// Order of preference: on API 21 and above, the first granted external SD card URI; then
		// the custom storage path; then ScanType.ROOT_PATH. Each is followed by the backup folder.
		if (Build.VERSION.SDK_INT >= 21
				&& PreferenceHelper.getExtSdCardUris(c).length != 0) {
			result = FileUtil.getPathFromUri(PreferenceHelper.getExtSdCardUris(c)[0],
					c.getApplicationContext()) + BACKUP_DIR;
		} else if (ScanType.isCustomStorage(c)) {
			result = AppSettings.getSdcardPath(c) + BACKUP_DIR;
		} else {
			result = ScanType.ROOT_PATH + BACKUP_DIR;
		}
		return result;
	}

	// 查看是否有备份
	public static boolean hasBackup(Context c, AppItem appInfo) {
		boolean hasBackup = backupExists(c, appInfo.packageName, appInfo.versionName,
				appInfo.versionCode);
		return hasBackup;
	}

	/**
	 * 判断备份文件是否存在
	 */
	public static boolean backupExists(Context c, String packageName,
			String versionName, int vc) {
		// A backup counts if either naming form exists, the .apk.backup one or the -bc.apk one.
		String ba = getBackupRoot(c) + SLASH
				+ buildBackupName(packageName, versionName, vc, BACKUP_SUFFIX);
		String bc = getBackupRoot(c) + SLASH
				+ buildBackupName(packageName, versionName, vc, BC_SUFFIX);
		return FileUtil.exists2(ba) || FileUtil.exists2(bc);
	}

	public static boolean copyFileSafely(File srcFile, File destFile,
			Context context) {
		boolean result = false;
		// On a failed copy the destination is deleted, so no partial backup is left that
		// backupExists would mistake for a real one.
		if (FileUtil.copyFileWithContext(srcFile, destFile,context)) {
			result = true;
		} else {
			result = false;
			FileUtil.deleteFileOrDir(destFile);
		}
		return result;
	}

	/**
	 * 指定文件是否以 .apk.backup/-bc.apk结束
	 */
	public static boolean isBackupFile(String fileName) {
		// The suffix test ignores case because of toLowerCase. The prefix test in isBackupOf, by
		// contrast, is case-sensitive.
		String s = fileName.toLowerCase();
		boolean bc = s.endsWith(BC_SUFFIX);
		boolean ba = s.endsWith(BACKUP_SUFFIX);
		return bc || ba;
	}

	// 文件名是否以{headStr}-开头
	public static boolean isBackupOf(String fileName, String headStr) {
		// The dash stops one package from matching another whose name merely starts the same way.
		boolean isBackupOf = fileName.startsWith(headStr + DASH);
		return isBackupOf;
	}
}
