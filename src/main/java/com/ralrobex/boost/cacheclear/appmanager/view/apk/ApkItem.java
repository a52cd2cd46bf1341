/*
 * Holds one scanned APK file's details and its checked state as a list child; path and size back
 * the ExpandableChild getters.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.apk;

import base.util.ui.listview.ExpandableChild;

public class ApkItem implements ExpandableChild {
    
    public String path;

    public String packageName;

    public String label;

    public long size;

    public int versionCode;

    public String versionName;
    
    public String key;

    public boolean reported;
    
    public String iconUri;

    public String versionInfo;

    public boolean system;

    /**
     * Not a constructor argument, so it starts false; group setProgress and the tasks change it.
     */
    public boolean checked;

    public ApkItem(String path, String packageName, String label, long size, int versionCode, String versionName, boolean reported, String iconUri, String versionInfo, boolean system) {
        this.path = path;
        this.packageName = packageName;
        this.label = label;
        this.size = size;
        this.versionCode = versionCode;
        this.versionName = versionName;
        key = "apk://" + path;
        this.reported = reported;
        this.iconUri = iconUri;
        this.versionInfo = versionInfo;
        this.system = system;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public long getSize() {
        return size;
    }
}
