/*
 * Carries one app's package, version, paths, install data and check flag as a row of the uninstall
 * list, keyed by package name.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.uninstall;

import base.util.format.SizeFormatter;
import base.util.ui.listview.ExpandableChild;

/**
 * Represents an application.
 */
public class AppItem implements ExpandableChild {
	public String appName;
	public String category;
	public String dataDir;
	public String iconUri;
	/**
	 * For archived rows, AppsFragment resets this to whether a backup for the item's version still
	 * exists.
	 */
	public boolean installed;
	public String packageName;
	public String publisher;
	public long sortKey;
	public String sourceDir;
	public String versionName;
	public int versionCode;
	public String installDate;
	public long installTime;

	/**
	 * Row check state, set in bulk by AppGroup.
	 */
	public boolean selected;

	public AppItem(String packageName, String appName, String versionName,
                   int versionCode, String sourceDir, String dataDir,
                   long sortKey, String iconUri, boolean installed,
                   String category, String publisher, long installTime) {
		this.packageName = packageName;
		this.appName = appName;
		this.versionName = versionName;
		this.versionCode = versionCode;
		this.sourceDir = sourceDir;
		this.dataDir = dataDir;
		this.sortKey = sortKey;
		this.iconUri = iconUri;
		this.installed = installed;
		this.category = category;
		this.publisher = publisher;
		this.installTime = installTime;
		// Computed once here, so later changes to installTime do not update it.
		installDate = SizeFormatter.formatDate(installTime, "yyyy-MM-dd");
	}

	@Override
	public String getKey() {
		return packageName;
	}

	@Override
	public long getSortKey() {
		return sortKey;
	}
}
