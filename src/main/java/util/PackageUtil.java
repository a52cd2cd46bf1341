/*
 * Starts activities that leave the app: share and email choosers, the store details page for a
 * package, and a browser for any URL. Store launching tries the store app first and falls back to
 * the web details page when it can't be used. Package lookups answer whether an app is installed,
 * and read its PackageInfo or version, returning null or 0 instead of throwing. Start failures are
 * either ignored or reported with a long toast of the no-apps string.
 */
package util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import base.util.ToastUtil;

import com.ralrobex.boost.cacheclear.MyApp;
import com.ralrobex.boost.cacheclear.R;

import java.util.HashMap;

/**
 * 应用信息类
 */
public class PackageUtil {
	public static void shareText(Context context, String title, String textContent) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, textContent);
		// NEW_TASK lets this start from a non-Activity context; MULTIPLE_TASK allows a separate
		// task for each share.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		try {
			// If no app can take the chooser, the exception is swallowed and nothing is shown.
			context.startActivity(Intent.createChooser(intent, title));
		} catch (ActivityNotFoundException e) {
		}
	}

	public static void sendEmail(Context context, String[] sendTo,
			String subject, String dialogTitle) {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("plain/text");
		sendIntent.putExtra(Intent.EXTRA_EMAIL, sendTo);
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		sendIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		try {
			// As with shareText, a missing handler is swallowed silently.
			context.startActivity(Intent.createChooser(sendIntent, dialogTitle));
		} catch (ActivityNotFoundException e) {
		}
	}

	private static HashMap<String, Integer> cacheMap = new HashMap<String, Integer>();
	private static int defaultSize = 32;

	public static boolean isGoogleServicesInstalled(Context context) {
		// True only when the store app is installed and both the gsf and gsf.login packages exist
		// with the FLAG_SYSTEM bit set; any failed step gives false.
		if (isPackageInstalled("com.android.vending")) {// market
			Context appContext = context.getApplicationContext();
			PackageInfo appInfo = getPackageInfo2(appContext,
					"com.google.android.gsf");
			if (appInfo != null
					&& (appInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
				appInfo = getPackageInfo2(appContext,
						"com.google.android.gsf.login");
				if (appInfo != null && (appInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean openInMarket(Context context, String pkgName) {
		boolean marketLaunched = false;
		PackageManager packageManager = context.getPackageManager();
		// Reuses the store's own launch intent so it stays bound to that app, then turns it into a
		// VIEW of the details URI.
		Intent marketIntent = packageManager
				.getLaunchIntentForPackage("com.android.vending");
		if (marketIntent != null) {
			Uri marketUri = Uri.parse("market://details?id=" + pkgName);
			marketIntent.setAction(Intent.ACTION_VIEW);
			marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			marketIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			marketIntent.setData(marketUri);
			// Resolving first avoids ActivityNotFoundException; when nothing resolves, false tells
			// the caller to use a fallback.
			if (marketIntent.resolveActivityInfo(packageManager, 0) != null) {
				context.startActivity(marketIntent);
				marketLaunched = true;
			}
		}
		return marketLaunched;
	}

	public static boolean isPackageInstalled(String packageName) {
		if (TextUtils.isEmpty(packageName)) {
			return false;
		}
		boolean retValue;
		try {
			// Uses the application singleton rather than a passed context; getPackageGids throws
			// for an unknown package, which is caught and turned into false.
			PackageManager packageManager = MyApp.getInstance()
					.getPackageManager();
			// throws if the package doesn't exist
			packageManager.getPackageGids(packageName);
			retValue = true;
		} catch (Exception e) {
			retValue = false;
		}
		return retValue;
	}

	/**
	 * Get PackageInfo by PackageName<br/>
	 */
	public static PackageInfo getPackageInfo2(Context context, String pkgName) {
		// Gives null for a null context, an empty name or any lookup failure, so callers must
		// check for null.
		if (null == context || TextUtils.isEmpty(pkgName)) {
			return null;
		}
		PackageInfo info = null;
		try {
			info = context.getPackageManager().getPackageInfo(pkgName,
					PackageManager.GET_GIDS);
		} catch (Exception e) {
			info = null;
		}
		return info;
	}

	public static String getVersionName(Context context) {
		PackageInfo pi = null;
		try {
			// Looks up this app's own package, so a null result comes only from the caught lookup
			// failure.
			pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pi != null ? pi.versionName : null;
	}

	public static void openStorePage(Context mContext, String pkgName) {
		// With Google services, the store app is tried first and the web details URL is the
		// fallback; without them, the web URL is opened directly. Either web start shows the
		// no-apps toast when nothing handles it.
		if (isGoogleServicesInstalled(mContext.getApplicationContext())) {
			boolean result = PackageUtil.openInMarket(
					mContext.getApplicationContext(), pkgName);
			if (!result) {
				Intent intent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id="
								+ pkgName));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					mContext.startActivity(intent);
				} catch (Exception e) {
					ToastUtil.showResource(mContext, R.string.str_no_apps,
							Toast.LENGTH_LONG);
				}
			}
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id="
							+ pkgName));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				mContext.startActivity(intent);
			} catch (Exception e) {
				ToastUtil.showResource(mContext, R.string.str_no_apps,
						Toast.LENGTH_LONG);
			}
		}
	}

	public static int getVersionCode(Context context, String packageName) {
		PackageInfo pi = null;
		try {
			// An unknown package is logged and reported as version code 0.
			pi = context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pi != null ? pi.versionCode : 0;
	}

	/**
	 * Opens the link in a browser. An empty link does nothing; a toast shows when nothing can
	 * open it.
	 */
	public static void openLink(Context mContext, String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		// Uri.parse accepts any string, so a malformed link reaches startActivity and ends in the
		// toast if no app matches it.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			mContext.startActivity(intent);
		} catch (Exception e) {
			ToastUtil.showResource(mContext, R.string.str_no_apps,
					Toast.LENGTH_LONG);
		}
	}

}
