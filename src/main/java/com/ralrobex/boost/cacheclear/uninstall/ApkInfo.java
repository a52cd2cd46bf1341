package com.ralrobex.boost.cacheclear.uninstall;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import base.util.AppUtils;

import java.io.File;

public class ApkInfo
{

    private static final String TAG = ApkInfo.class.getSimpleName();
    public String badge;
    public boolean badgeHighlighted;
    public String fileName;
    public String label;
    public String note;
    public String packageName;
    public String path;
    public long size;
    public String uri;
    public int versionCode;
    public String versionName;
    
    public ApkInfo(Context context, File file, String note, String badge, boolean highlightBadge)
    {
    	super();
        path = file.getAbsolutePath();
        fileName = file.getName();
        PackageManager packagemanager = context.getPackageManager();
        // Only the version is read: no GET_SIGNATURES (65), whose certificate check needs the
        // platform's native jar verifier.
        PackageInfo packageinfo = packagemanager.getPackageArchiveInfo(path, 1);
        // Package name and label come from AppUtils.getArchiveApplicationInfo rather than from
        // packageinfo.
        ApplicationInfo appliinfo = AppUtils.getArchiveApplicationInfo(context, path);
        packageName = appliinfo.packageName;
        label = packagemanager.getApplicationLabel(appliinfo).toString();
        uri = (new StringBuilder()).append("apk://").append(path).toString();
        size = file.length();
        versionCode = packageinfo.versionCode;
        versionName = packageinfo.versionName;
        this.note = note;
        this.badge = badge;
        badgeHighlighted = highlightBadge;
    }
}
