/*
 * Places a home-screen shortcut to the one-key boost screen and checks whether one exists. On
 * Android O and later, createShortcut asks ShortcutManager to pin a shortcut, with
 * ShortcutReceiver as the success callback; on older builds it sends the launcher's
 * INSTALL_SHORTCUT broadcast. hasShortcut finds the launcher's settings provider by permission
 * name and looks for a favorites row that matches the intent and icon built by
 * createShortcutIntent and getShortcutIconResource. Failures are swallowed, and callers get a
 * false result or nothing happens.
 */
package util;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.Intent.ShortcutIconResource;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;

import base.util.FeatureFlags;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.boost.OneKeyBoostActivity;
import com.ralrobex.boost.cacheclear.receiver.ShortcutReceiver;

import java.util.List;

public class ShortcutHelper {

	public static final String TAG = ShortcutHelper.class.getSimpleName();

	/**
	 * Walks every installed package's providers and returns the authority of the first provider
	 * whose read or write permission equals permissionName, or null when none does.
	 */
	private static String findProviderAuthority(Context context, String permissionName) {
		if (permissionName == null) {
			return null;
		}
		PackageManager manager = context.getPackageManager();
		List<PackageInfo> packageInfos = manager
				.getInstalledPackages(PackageManager.GET_PROVIDERS);
		if (packageInfos == null) {
			return null;
		}
		for (PackageInfo packageInfo : packageInfos) {
			ProviderInfo[] providerInfos = packageInfo.providers;
			if (providerInfos == null) {
				continue;
			}
			for (ProviderInfo providerInfo : providerInfos) {
				if (providerInfo.readPermission != null
						&& permissionName.equals(providerInfo.readPermission)) {
					return providerInfo.authority;
				}
				if (providerInfo.writePermission != null
						&& permissionName.equals(providerInfo.writePermission)) {
					return providerInfo.authority;
				}
			}
		}
		return null;
	}

	public static void addPinShortcut(Context context, String label, int iconRes, Intent shortcut) {
		try {
			ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);

			// Returns silently below API 26 limits or when the launcher can't pin shortcuts.
			if (shortcutManager == null || !shortcutManager.isRequestPinShortcutSupported()) {
				return;
			}
			// Overrides any action the caller set, for example the ACTION_MAIN from
			// createShortcut.
			shortcut.setAction(Intent.ACTION_VIEW);

			// The fixed id "onekeyboost" makes repeat requests refer to the same shortcut; an
			// iconRes of 0 leaves it without an icon.
			ShortcutInfo.Builder shortcutInfoBuilder = new ShortcutInfo.Builder(context, "onekeyboost")
					.setShortLabel(label)
					.setIntent(shortcut);
			if (iconRes != 0) {
				shortcutInfoBuilder.setIcon(Icon.createWithResource(context, iconRes));
			}
			ShortcutInfo info = shortcutInfoBuilder.build();

			Intent callbackIntent = new Intent(context, ShortcutReceiver.class);
			// The broadcast to ShortcutReceiver fires only if the user accepts the pin; request
			// code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent.
			PendingIntent successCallBack = PendingIntent.getBroadcast(context, 0, callbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			shortcutManager.requestPinShortcut(info, successCallBack.getIntentSender());


		} catch (Exception e) {
		}
	}


	public static void installShortcut(Context context, String mShortcutName,
			Parcelable icon, Intent shortcut) {

		Intent installer = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");

		installer.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut);

		installer.putExtra(Intent.EXTRA_SHORTCUT_NAME, mShortcutName);

		installer.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);

		// The "duplicate" extra set to false asks the launcher not to add a second copy.
		installer.putExtra("duplicate", false);
		context.sendBroadcast(installer);
	}

	public static void installShortcutForComponent(final Context ctx,
			final String packageName, final String intentAction,
			final String shortcutName, Bitmap bitmap) {
		Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
		// The intentAction argument is used as the component's class name, not as an intent
		// action.
		shortcutIntent.setComponent(new ComponentName(packageName, intentAction));
		Intent intent = shortcutIntent;
		ShortcutHelper.installShortcut(ctx, shortcutName, bitmap, intent);
	}

	public static boolean hasShortcut(Context context) {
		String url = "";
		boolean result = false;

		ContentResolver contentResolver = context.getContentResolver();
		// The read permission is tried first and the write permission second; if neither matches,
		// the authority string becomes "null" and any failure of that query gives false.
		url = findProviderAuthority(context, "com.android.launcher.permission.READ_SETTINGS");
		if (url == null) {
			url = findProviderAuthority(context, "com.android.launcher.permission.WRITE_SETTINGS");
		}
		Uri uri = Uri.parse("content://" + url + "/favorites?notify=true");

		Cursor cursor = null;
		try {
			// A row counts only if both the serialized intent and the icon resource match, so
			// these helpers must stay in step with the shortcut that createShortcut installs.
			cursor = contentResolver.query(uri, null,
					"intent=? and iconResource=?", new String[] {
							createShortcutIntent(context).toUri(0),
							getShortcutIconResource(context).toString() },
					null);
			if (cursor != null && cursor.getCount() > 0) {
				result = true;
			}
		} catch (Exception e) {
			result = false;
		} finally {
			// The cursor is closed on every path, including after an exception.
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	public static Intent createShortcutIntent(Context context) {
		Intent shortcutIntent = new Intent(context, OneKeyBoostActivity.class);
		shortcutIntent.setAction(Intent.ACTION_MAIN);
		// The launcher category is added only in launcher mode, so the matched intent differs by
		// that flag.
		if (FeatureFlags.isLauncherMode()) {
			shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		}
		return shortcutIntent;
	}

	public static ShortcutIconResource getShortcutIconResource(Context context) {
		ShortcutIconResource shortcutIconResource = Intent.ShortcutIconResource
				.fromContext(context, R.drawable.ic_launcher);
		return shortcutIconResource;
	}

	public static void createShortcut(Context context) {
		Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);

		// API 26 and later can't use the legacy broadcast, so pinning through ShortcutManager
		// takes its place.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			shortcutIntent.setComponent(new ComponentName(context.getPackageName(), OneKeyBoostActivity.class.getName()));
			addPinShortcut(context, context.getString(R.string.str_clean_and_accelerate), R.drawable.ic_launcher, shortcutIntent);
		} else {


			// The outer intent carries the name, icon and target; shortcutIntent is the target the
			// launcher will start.
			Intent intent = new Intent();
			if (FeatureFlags.isLauncherMode()) {
				shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			}
			shortcutIntent.setClassName(context.getPackageName(), OneKeyBoostActivity.class.getName());
			intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.str_clean_and_accelerate));
			intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, ShortcutIconResource.fromContext(context, R.drawable.ic_launcher));
			intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
			intent.putExtra("duplicate", false);
			intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
			context.sendBroadcast(intent);
		}
	}

}
