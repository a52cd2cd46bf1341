/*
 * Callback with one hook, run once a permission has been granted.
 */
package util;

public interface PermissionCallback {
	void onGranted();
}
