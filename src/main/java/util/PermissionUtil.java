/*
 * Checks and requests runtime permissions through the support-library ActivityCompat, usually for
 * the storage pair. Each request path first filters the given permissions down to those still
 * denied and does nothing when none remain or the Activity is null or finishing. Requests go to
 * the system dialog, while showGrantActivity opens the app's own grant screen.
 */
package util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.ralrobex.boost.cacheclear.permission.PermissGrantActivity;

import java.util.ArrayList;

public class PermissionUtil {
	/**
	 * Read and write external storage, requested together.
	 */
	public static String[] storagePermissions = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE};

	public static PermissionCallback callback;




	public static void requestUngranted(Activity activity, String[] permissions) {
		if(activity == null || activity.isFinishing()){
			return;
		}
		ArrayList<String> lists = new ArrayList<String>();
		for (String permission : permissions) {
			// Only denied permissions are collected, so a request never repeats one that is
			// already granted.
			if (ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_DENIED) {
				lists.add(permission);
			}
		}
		String[] arrays = new String[lists.size()];
		String[] strArr = lists.toArray(arrays);

		// With no denied permissions, no request is made and the Activity gets no result callback.
		if(strArr.length >0){
			requestPermissions(activity,strArr);
		}
	}

	/**
	 * currentPos is passed to the grant screen as the "type" extra; the denied list is only
	 * counted, not sent.
	 */
	public static void showGrantActivity(Activity activity, String[] permissions, int currentPos){
		if(activity == null || activity.isFinishing()){
			return;
		}
		ArrayList<String> lists = new ArrayList<String>();
		for (String permission : permissions) {
			if (ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_DENIED) {
				lists.add(permission);
			}
		}
		if(lists.size()>0){
			Intent pgLayoutIntent = new Intent(activity, PermissGrantActivity.class);
			pgLayoutIntent.putExtra("type", currentPos);
			activity.startActivity(pgLayoutIntent);
		}
	}

	public static boolean shouldShowRationale(Activity activity,String permissions){
		// True when the system advises explaining the permission before asking again.
		return ActivityCompat.shouldShowRequestPermissionRationale(activity,permissions);
	}

	public static void requestPermissions(Activity activity, String[] requests){
		// Request code is always 1, so the Activity can't tell these requests apart by code in
		// onRequestPermissionsResult.
		ActivityCompat.requestPermissions(activity, requests, 1);
	}


	public static boolean isGranted(Activity activity,String permission){
		return  ActivityCompat.checkSelfPermission(activity,permission) == PackageManager.PERMISSION_GRANTED;
	}


	/**
	 * Filters the denied permissions, and requestUngranted filters that list again before
	 * requesting, so the result matches calling requestUngranted directly.
	 */
	public static void requestUngrantedIfNeeded(Activity activity,String[] permissions){
		if(activity == null || activity.isFinishing()){
			return;
		}
		ArrayList<String> lists = new ArrayList<String>();
		for (String permission : permissions) {
			if (ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_DENIED) {
				lists.add(permission);
			}
		}
		if(lists.size() > 0){
			String[] arrays = new String[lists.size()];
			String[] strArr = lists.toArray (arrays);
			requestUngranted(activity, strArr);
		}
	}
}
