/*
 * Callback from PackageEventReceiver, given the package name of an app that was uninstalled rather
 * than updated.
 */
package com.ralrobex.boost.cacheclear.receiver;

public interface PackageListener {
    public void onPackageRemoved(String packageName);
}
