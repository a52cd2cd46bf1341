/*
 * Static helpers around PackageManager and activity launching. They look up installed packages and
 * APK archive files, build icons and labels, and open the system screens for app details, install
 * and uninstall. Most methods catch exceptions, log them through DebugLog and return a neutral
 * value such as null, "", false or -1 instead of throwing, so callers must check those values.
 * Archive lookups go through getArchivePackageInfo and then getArchiveApplicationInfo, which
 * points the source paths at the file so its label can be loaded.
 */
package base.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

// 应用程序工具类
public class AppUtils {

	public static final String TAG = AppUtils.class.getSimpleName();

	// 获取应用详情页Intent
	public static Intent getAppDetailsIntent(String pkg) {
		Intent intent = new Intent();
		// Below API 9 the intent is returned empty, with no action or data.
		if (Build.VERSION.SDK_INT >= 9) {
			try {
				intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				intent.setData(Uri.fromParts("package", pkg, null));
			} catch (Exception e) {
				DebugLog.logException(TAG, e);
			}
		}
		return intent;
	}

	// 获取应用程序信息
	public static ApplicationInfo getApplicationInfo2(Context context,
			String pkg) {
		// Returns null when the package is missing or the lookup fails.
		ApplicationInfo info = null;
		try {
			info = context.getPackageManager().getApplicationInfo(pkg,
					PackageManager.GET_ACTIVITIES);
		} catch (Exception e) {
			DebugLog.logException(TAG, e);
		}
		return info;
	}

	// Drawable转Bitmap
	public static Bitmap drawableToBitmap(Context context, Drawable drawable) {
		Bitmap bitmap = null;
		if (drawable != null) {
			DisplayMetrics metrics = context.getResources()
					.getDisplayMetrics();
			float density = metrics.density;
			// Intrinsic sizes are scaled by screen density; for example a 48x48 drawable at
			// density 2.0 becomes a 96x96 bitmap.
			int intrinsicWidth = (int) (drawable.getIntrinsicWidth() * density);
			int intrinsicHeight = (int) (drawable.getIntrinsicHeight() * density);
			// Opaque drawables use RGB_565, which has no alpha channel and half the bytes per
			// pixel of ARGB_8888.
			bitmap = Bitmap.createBitmap(intrinsicWidth,
					intrinsicHeight, drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888
							: Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, intrinsicWidth,
					intrinsicHeight);
			drawable.draw(canvas);
		}
		return bitmap;
	}

	/**
	 * Icons are cached by package name behind soft references, so the garbage collector may
	 * reclaim them; an entry that was collected or recycled falls through and is loaded again.
	 */
	public static Bitmap getAppIcon(PackageManager pm,
			HashMap<String, SoftReference<Bitmap>> memoryCache, Context context,
			String pkg) {
		Bitmap bitmap = null;
		try {
			if (!TextUtils.isEmpty(pkg)) {
				SoftReference<Bitmap> refer = memoryCache.get(pkg);
				if (refer != null) {
					bitmap = refer.get();
					if (bitmap != null && !bitmap.isRecycled()) {
						return bitmap;
					}
				}
			}
		} catch (OutOfMemoryError e) {
		}
		try {
			Drawable appIcon = pm.getApplicationIcon(pkg);
			bitmap = drawableToBitmap(context, appIcon);
			memoryCache.put(pkg, new SoftReference<Bitmap>(bitmap));
		} catch (Exception e) {
			// When the icon cannot be loaded, for example because the package is not found, the
			// system default icon is drawn and cached under the same key, so later calls return it
			// without retrying the lookup.
			Drawable defIcon = context.getResources().getDrawable(
					android.R.drawable.sym_def_app_icon);
			bitmap = drawableToBitmap(context, defIcon);
			memoryCache.put(pkg, new SoftReference<Bitmap>(bitmap));
		}
		return bitmap;
	}

	// 获取app名称
	public static String getAppLabel(Context context, ApplicationInfo info) {
		// A null info causes a NullPointerException that is caught here, so the result is "".
		String name = "";
		try {
			PackageManager pm = context.getPackageManager();
			name = info.loadLabel(pm).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return name;
	}

	// Activity.startActivityForResult safely
	private static void startActivityForResultSafely(Activity activity,
			Intent intent, int requestCode) {
		try {
			activity.startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			DebugLog.logException(TAG, e);
		}
	}

	// Context.startActivity safely
	private static void startActivitySafely(Context context,
			Intent intent) {
		try {
			// setFlags replaces any flags already on the intent with NEW_TASK, which startActivity
			// needs when the context is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			DebugLog.logException(TAG, e);
		}
	}

	// Fragment.startActivityForResult safely
	private static void startFragmentForResultSafely(Fragment fragment,
			Intent intent, int requestCode) {
		try {
			fragment.startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			DebugLog.logException(TAG, e);
		}
	}

	// 安装一个app
	public static void installApk(Fragment fragment, String apkPath,
			int requestCode) {
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setDataAndType(
				Uri.parse(new StringBuilder().append("file://")
						.append(apkPath).toString()),
				"application/vnd.android.package-archive");
		startFragmentForResultSafely(fragment, intent, requestCode);
	}

	// 打开应用详情页并等待返回
	public static boolean openAppDetailsForResult(Activity activity,
			String packageName, final int requestCode) {
		try {
			startActivityForResultSafely(activity,
					getAppDetailsIntent(packageName), requestCode);
		} catch (Exception e) {
			DebugLog.logException(TAG, e);
		}
		// Returns true whether or not the launch worked; failures are only logged inside
		// startActivityForResultSafely.
		return true;
	}

	// 判断本应用的通知监听服务是否已启用
	public static boolean isNotificationListenerEnabled(Context context) {
		String packageName = context.getPackageName();
		// The secure setting holds flattened component names separated by colons; only the package
		// part is compared, so any listener component of this app counts as enabled.
		final String flat = Settings.Secure.getString(
				context.getContentResolver(), "enabled_notification_listeners");
		if (!TextUtils.isEmpty(flat)) {
			final String[] names = flat.split(":");
			for (int i = 0; i < names.length; ++i) {
				final ComponentName cn = ComponentName
						.unflattenFromString(names[i]);
				if (null != cn) {
					if (TextUtils.equals(packageName, cn.getPackageName())) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private static boolean isEmptyString(String s) {
		return (s == null) || ("".equals(s));
	}

	// 判断某个app是否已经装过某个版本
	public static boolean isVersionInstalled(Context context,
			String pkg, int versionCode) {
		try {
			if (isEmptyString(pkg))
				return false;
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(pkg,
							PackageManager.GET_META_DATA);
			// Only an exact versionCode match counts; a missing package throws and yields false.
			if (versionCode == packageInfo.versionCode)
				return true;
		} catch (Exception e) {
			DebugLog.logException(TAG, e);
		}
		return false;
	}

	// 获取apk文件的包信息
	public static PackageInfo getArchivePackageInfo(Context context,
			String apkPath) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context
					.getPackageManager().getPackageArchiveInfo(apkPath,
							PackageManager.GET_ACTIVITIES);
		} catch (Exception e) {
			DebugLog.logException(TAG, e);
		}
		return packageInfo;
	}

	// 获取当前应用程序的版本名
	public static String getCurrentVersionName(Context context) {
		return getPackageVersionName(context, context.getPackageName());
	}

	// 获取当前应用程序的版本号
	public static int getCurrentVersionCode(Context context) {
		int ver = -1;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
			ver = info.versionCode;
		} catch (Exception e) {
			DebugLog.logException(TAG, e);
		}
		return ver;
	}

	// 获取apk文件的包名
	public static String getArchivePackageName(Context context,
			String apkPath) {
		// When the archive cannot be parsed, getArchivePackageInfo returns null and the resulting
		// NullPointerException is caught, leaving "".
		String packageName = "";
		try {
			PackageInfo packageInfo = getArchivePackageInfo(context,
					apkPath);
			packageName = packageInfo.packageName;
		} catch (Exception e) {
			DebugLog.logException(TAG, e);
		}
		return packageName;
	}

	// 判断apk文件是否已经安装
	public static boolean isArchiveInstalled(Context context,
			String apkPath) {
		boolean installed = false;
		try {
			ApplicationInfo applicationInfo = getArchiveApplicationInfo(
					context, apkPath);
			installed = isPackageInstalled(context,
					applicationInfo.packageName);
		} catch (Exception e) {
			DebugLog.logException(TAG, e);
		}
		return installed;
	}

	// 判断某个包名是否存在
	public static boolean isPackageInstalled(Context context, String str) {
		boolean installed = false;
		try {
			if (!TextUtils.isEmpty(str)) {
				// A missing package throws NameNotFoundException, and that is what makes the
				// result false; only that exception is caught, so others reach the caller.
				context.getPackageManager()
						.getPackageInfo(str, PackageManager.GET_META_DATA);
				installed = true;
			}
		} catch (NameNotFoundException e) {
			DebugLog.logException(TAG, e);
		}
		return installed;
	}

	// 打开应用详情页
	public static void openAppDetails(Context context, String pkg) {
		try {
			Intent intent = new Intent();
			if (Build.VERSION.SDK_INT >= 9) {
				intent
						.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				intent.setData(Uri.fromParts("package", pkg, null));
			}
			startActivitySafely(context, intent);
		} catch (Exception e) {
			DebugLog.logException(TAG, e);
		}
	}

	// 打开一个app
	public static void startApp(Context context, String pkg) {
		// Unlike launchApp there is no try here; a package without a launch intent just returns.
		Intent launchIntent = context.getPackageManager()
				.getLaunchIntentForPackage(pkg);
		if (launchIntent == null) {
			return;
		}
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(launchIntent);
	}

	// 卸载应用
	public static void uninstallApp(Context context, String pkg) {
		try {
			Uri packageUri = Uri.parse("package:" + pkg);
			Intent uninstallIntent = new Intent(Intent.ACTION_DELETE,
					packageUri);
			uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(uninstallIntent);
		} catch (Exception e) {
			DebugLog.logException(TAG, e);
		}
	}

	// 获取应用程序名
	public static String getAppLabelByPackage(Context context, String pkg) {
		String name = "";
		try {
			PackageManager pm = context.getApplicationContext()
					.getPackageManager();
			name = pm.getApplicationInfo(pkg, PackageManager.GET_ACTIVITIES)
					.loadLabel(pm).toString();
		} catch (Exception e) {
			DebugLog.logException(TAG, e);
		}
		return name;
	}

	// 获取apk文件的应用名
	public static String getArchiveAppLabel(Context context, String apkPath) {
		try {
			ApplicationInfo applicationInfo = getArchiveApplicationInfo(
					context, apkPath);
			// Returns null rather than "" on any failure.
			return context.getPackageManager()
					.getApplicationLabel(applicationInfo).toString();
		} catch (Exception e) {
			DebugLog.logException(TAG, e);
		}
		return null;
	}

	// 启动一个app
	public static boolean launchApp(Context context, String pkg) {
		try {
			// Refuses to launch this app's own package. No NEW_TASK flag is added here, unlike
			// startApp.
			if (context.getPackageName().equals(pkg)) {
				return false;
			}
			Intent launchIntent = context.getPackageManager()
					.getLaunchIntentForPackage(pkg);
			if (launchIntent != null) {
				context.startActivity(launchIntent);
				return true;
			}
		} catch (Exception e) {
			DebugLog.logException(TAG, e);
		}
		return false;
	}

	// 获取apk文件中app的信息
	public static ApplicationInfo getArchiveApplicationInfo(Context context,
			String apkPath) {
		ApplicationInfo applicationInfo = null;
		PackageInfo packageInfo = getArchivePackageInfo(context,
				apkPath);
		if (packageInfo != null) {
			applicationInfo = packageInfo.applicationInfo;
			// Pointing sourceDir and publicSourceDir at the archive lets PackageManager load the
			// label and icon from the APK file.
			if (Build.VERSION.SDK_INT >= 8) {
				applicationInfo.sourceDir = apkPath;
				applicationInfo.publicSourceDir = apkPath;
			}
		}
		return applicationInfo;
	}

	// 根据包名获取版本名
	public static String getPackageVersionName(Context context, String pkg) {
		String name = null;
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(pkg,
					0);
			name = info.versionName;
		} catch (Exception e) {
			DebugLog.logException(TAG, e);
		}
		return name;
	}

	// 判断是否系统应用
	public static boolean isSystemApp(Context context, String pkg) {
		// Defaults to true when the lookup fails, so an unknown package is treated as a system
		// app.
		boolean system = true;
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(pkg, 0);
			system = (info.flags & ApplicationInfo.FLAG_SYSTEM) == 1;
		} catch (Exception e) {
			DebugLog.logException(TAG, e);
		}
		return system;
	}

	// 判断是否可以移除该app
	@SuppressLint("NewApi")
	public static boolean isRemovable(Context context, String pkg) {
		// Any lookup error in the first block, such as an unknown package, returns false;
		// otherwise remove starts true and the home or signature check may clear it.
		boolean remove = true;
		PackageInfo packageInfo;
		try {
			PackageManager packageManager = context.getPackageManager();
			packageInfo = packageManager.getPackageInfo(
					pkg, 65);
			ApplicationInfo applicationInfo = packageManager
					.getApplicationInfo(pkg, 0);
			PackageInfo systemPackageInfo = packageManager.getPackageInfo(
					"android", 64);
			// The HOME query is limited to this package, so a match means the app provides a
			// launcher activity.
			Intent homeIntent = new Intent("android.intent.action.MAIN");
			homeIntent.addCategory("android.intent.category.HOME");
			homeIntent.setPackage(applicationInfo.packageName);
			List<ResolveInfo> homeActivities = packageManager.queryIntentActivities(homeIntent,
					0);
			// 桌面应用或与系统同签名的应用不可移除
			if ((homeActivities != null && homeActivities.size() > 0)
					|| (packageInfo != null
							&& packageInfo.signatures != null
							&& systemPackageInfo.signatures[0]
									.equals(packageInfo.signatures[0]))) {
				remove = false;
			}
		} catch (Exception e) {
			DebugLog.logException(TAG, e);
			return false;
		}
		try {
			if (Build.VERSION.SDK_INT >= 8) {
				DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context
						.getSystemService(Context.DEVICE_POLICY_SERVICE);
				List<ComponentName> activeAdmins = devicePolicyManager
						.getActiveAdmins();
				// 已激活的设备管理器不可移除
				for (int i = 0; activeAdmins != null && i < activeAdmins.size(); i++) {
					ComponentName component = activeAdmins.get(i);
					if (component.getPackageName().equals(
							packageInfo.packageName)) {
						return false;
					}
				}
			}
		} catch (Exception e) {
			DebugLog.logException(TAG, e);
		}
		return remove;
	}

	// 判断某个应用是否被禁用
	public static boolean isAppDisabled(Context context, String pkg) {
		boolean disabled = false;
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(pkg, 0);
			if (!info.enabled) {
				disabled = true;
			}
		} catch (Exception e) {
			DebugLog.logException(TAG, e);
		}
		return disabled;
	}

	// 获取某个app的安装包大小
	public static long getApkSize(Context context, String pkg) {
		// Returns -1 when the app info is missing; File.length returns 0 for a file that does not
		// exist.
		long size = -1;
		ApplicationInfo info = getApplicationInfo2(context, pkg);
		if (info != null) {
			String sourceDir = info.sourceDir;
			File file = new File(sourceDir);
			size = file.length();
		}
		return size;
	}
}
