/*
 * Base for screens that need storage access, whose subclasses set permissionType for onCreate to
 * act on after the base setup. Type 1 closes the screen when write access is missing on Android
 * 6.0 or later and opens a guide or grant screen instead. Type 3 starts the duplicate-image scan
 * when access is present, or asks for it.
 */
package com.ralrobex.boost.cacheclear.permission;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import base.util.ui.titlebar.BaseTitleFragmentActivity;

import com.ralrobex.boost.cacheclear.clean.DuplicateImageScanner;

import util.PermissionUtil;

public abstract class RequestPerimissionFragmentActivity extends BaseTitleFragmentActivity {
    private static final String logTag = RequestPerimissionFragmentActivity.class.getSimpleName();
    /**
     * Must be set before this onCreate runs, for example in a field initializer or constructor,
     * because it is read only there; 0 or any other value skips every check.
     */
    protected int permissionType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (1 == permissionType) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionUtil.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // When shouldShowRationale reports false, the guide screen leads to system
                // settings; otherwise the grant screen asks from within the app.
                if (!PermissionUtil.shouldShowRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Intent intent = new Intent(this, PermissGuideActivity.class);
                    intent.putExtra("type", permissionType);
                    startActivity(intent);
                } else {
                    PermissionUtil.showGrantActivity(this, PermissionUtil.storagePermissions, permissionType);
                }
                finish();
            }
        } else if (3 == permissionType) {
            // Below Android 6.0 storage access is granted at install, so the scan starts at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (PermissionUtil.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    DuplicateImageScanner.getInstance(this).startBackgroundScan();
                } else {
                    PermissionUtil.requestUngrantedIfNeeded(this, PermissionUtil.storagePermissions);
                }
            } else {
                DuplicateImageScanner.getInstance(this).startBackgroundScan();
            }
        }
    }
}
