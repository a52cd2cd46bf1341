/*
 * trimBackups calls this just before deleting each surplus backup file.
 */
package com.ralrobex.boost.cacheclear.appmanager;

import java.io.File;

public interface FileRemovalListener {
	void onBeforeRemove(File f);
}
