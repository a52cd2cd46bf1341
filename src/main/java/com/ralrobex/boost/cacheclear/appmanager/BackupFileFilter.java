/*
 * Accepts, for a listFiles call, only backup files that belong to one package. A name must start
 * with headStr followed by a dash and end in a backup suffix. For example, with headStr com.a, the
 * name com.a-1.0-5-bc.apk passes but com.ab-1.0-5-bc.apk does not.
 */
package com.ralrobex.boost.cacheclear.appmanager;

import java.io.File;
import java.io.FilenameFilter;

final class BackupFileFilter implements FilenameFilter {
	BackupFileFilter(String target) {
		headStr = target;
	}

	@Override
	public boolean accept(File dir, String filename) {
		boolean isBackupOf = BackupUtils.isBackupOf(filename, headStr);
		boolean isBf = BackupUtils.isBackupFile(filename);
		return isBackupOf && isBf;
	}

	final String headStr;
}
