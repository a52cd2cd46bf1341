/*
 * Dispatches taps in a SimpleResultView by matching the view id against a fixed chain of ids.
 * Branches start in-app activities from the host activity, open store pages, enable auto boost,
 * hide the ad container or create a shortcut, and unmatched ids do nothing. Unlike
 * ResultViewClickListener, rating never goes through a dialog and hiding the ad sets no flag on
 * the view.
 */
package com.ralrobex.boost.cacheclear.result;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import base.util.AppUtils;
import base.util.PreferenceHelper;
import base.util.UserActionPrefs;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.applock.AppLockGuideActivity;
import com.ralrobex.boost.cacheclear.applock.LockSplashActivity;
import com.ralrobex.boost.cacheclear.boost.AutoBoostService;
import com.ralrobex.boost.cacheclear.clean.DuplicatePhotoActivity;
import com.ralrobex.boost.cacheclear.clean.WhatsappActivity;
import com.ralrobex.boost.cacheclear.cooler.CpuCoolerActivity;
import com.ralrobex.boost.cacheclear.notification.AppSettingActivity;
import com.ralrobex.boost.cacheclear.notification.GuideActivity;
import com.ralrobex.boost.cacheclear.notification.NotificationListActivity;
import com.ralrobex.boost.cacheclear.notification.NotificationPrefs;
import com.ralrobex.boost.cacheclear.config.AccessChecker;

import util.PackageUtil;
import util.ShortcutHelper;

class SimpleResultClickListener implements View.OnClickListener {
	/**
	 * Set at construction. Every tap reads its activity field, so that field must be non-null.
	 */
	final SimpleResultView resultView;

	SimpleResultClickListener(SimpleResultView resultView) {
		this.resultView = resultView;
	}

	@Override
	public void onClick(View view) {
		// The application context serves store checks, preferences, toasts and the two browser
		// fallbacks.
		Context appContext = resultView.activity.getApplicationContext();
		// Either share control opens the notification flow. With listener access, the muted
		// preference picks the notification list or the app settings screen; without it, the guide
		// screen opens.
		if (view.getId() == R.id.advance_share_title_icon || view.getId() == R.id.finish_share_title) {

			if (AppUtils.isNotificationListenerEnabled(resultView.activity.getApplicationContext())) {

				NotificationPrefs prefs = NotificationPrefs.getInstance(resultView.activity.getApplicationContext());
				boolean isMutedEnabled = prefs.getBoolean("is_muted_enable", false);

				if (isMutedEnabled) {
					Intent intent = new Intent(resultView.activity, NotificationListActivity.class);
					intent.putExtra("from", 1);
					resultView.activity.startActivity(intent);
				} else {
					resultView.activity.startActivity(new Intent(resultView.activity, AppSettingActivity.class));
				}
			} else {
				Intent intent = new Intent(resultView.activity, GuideActivity.class);
				resultView.activity.startActivity(intent);
			}
		} else if (view.getId() == R.id.sprit_light_icon) {

			// Falls back from launching the installed app, to the store helper when Play services
			// exist, and then to a browser intent.
			if (PackageUtil.isPackageInstalled("com.rock.spritlight")) {

				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				ComponentName cn = new ComponentName("com.rock.spritlight", "com.rock.spritlight.MainActivity");
				intent.setComponent(cn);
				resultView.activity.startActivity(intent);

			} else if (PackageUtil.isGoogleServicesInstalled(appContext)) {

				PackageUtil.openInMarket(appContext, "com.rock.spritlight");
			} else {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.rock.spritlight"));
				// The intent is started from the application context rather than the activity, and
				// Android requires NEW_TASK when starting an activity from a non-activity context.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					appContext.startActivity(intent);
				} catch (Exception e) {
					// Any start failure, such as no handler for the URL, shows a toast instead of
					// propagating.
					Toast.makeText(appContext, R.string.no_android_market, Toast.LENGTH_SHORT).show();
				}
			}
		} else if (view.getId() == R.id.rate_us_title) {

			// The rate-us flag is saved only once the store helper ran or the browser start has
			// not thrown.
			if (PackageUtil.isGoogleServicesInstalled(appContext)) {
				PackageUtil.openInMarket(appContext, "com.ralrobex.boost.cacheclear");
				UserActionPrefs.getInstance(appContext).setRateUsDone();
			} else {

				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.ralrobex.boost.cacheclear"));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					appContext.startActivity(intent);
					UserActionPrefs.getInstance(appContext).setRateUsDone();

				} catch (Exception e) {
					Toast.makeText(appContext, R.string.no_android_market, Toast.LENGTH_SHORT).show();
				}
			}
		} else if (view.getId() == R.id.boost_result_view_clean_whatsapp) {

			Intent intent = new Intent(resultView.activity, WhatsappActivity.class);
			resultView.activity.startActivity(intent);
		} else if (view.getId() == R.id.boost_result_view_clean_photo) {
			Intent intent = new Intent(resultView.activity, DuplicatePhotoActivity.class);
			resultView.activity.startActivity(intent);
		} else if (view.getId() == R.id.enable_auto_boost) {

			// commit stores the auto-reclaim flag synchronously, and the static
			// AutoBoostService.enabled is switched on in the same tap.
			PreferenceHelper.getPrefs(appContext).edit().putBoolean(appContext.getString(R.string.KEY_IS_BOOST_AUTO_RECLAIM), true).commit();
			AutoBoostService.enabled = true;
			Toast.makeText(appContext, R.string.success_enable_auto, Toast.LENGTH_SHORT).show();

		} else if (view.getId() == R.id.advice_cpu_cooler) {
			Intent intent = new Intent(resultView.activity, CpuCoolerActivity.class);
			resultView.activity.startActivity(intent);
		} else if (view.getId() == R.id.ad_hide_layout) {
			// Only the container is hidden; nothing on the view records it, so a later loadAd
			// through showAdView makes the container visible again.
			resultView.findViewById(R.id.adContainer).setVisibility(View.GONE);
		} else if (view.getId() == R.id.create_shortcuts_layout) {
			ShortcutHelper.createShortcut(appContext);
		} else if (view.getId() == R.id.create_applock_layout) {
			// On Lollipop and later without usage access, the guide opens first; otherwise the
			// lock splash screen opens directly.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !AccessChecker.hasUsageAccess(appContext)) {
				resultView.activity.startActivity(new Intent(resultView.activity, AppLockGuideActivity.class));
			} else {
				resultView.activity.startActivity(new Intent(resultView.activity, LockSplashActivity.class));
			}
		}

	}
}
