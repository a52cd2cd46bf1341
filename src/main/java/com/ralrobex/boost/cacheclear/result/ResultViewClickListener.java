/*
 * Routes taps on a ResultView's buttons to actions by comparing the tapped view's id against a
 * fixed chain of ids. Each branch starts an activity from the host activity, opens a store page,
 * writes a preference, hides the ad or creates a shortcut. Ids that match no branch are ignored.
 * The ResultView's activity field is read at the top of every call, so it must be set before any
 * tap arrives.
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
import com.ralrobex.boost.cacheclear.clean.CleanActivity;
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

/**
 * 封装OnClick逻辑
 *
 */
class ResultViewClickListener implements View.OnClickListener {
    /**
     * Set at construction. Gives access to the view's activity and adHidden fields and to its
     * findViewById.
     */
    final ResultView resultView;

    ResultViewClickListener(ResultView resultView) {
        this.resultView = resultView;
    }

    @Override
    public void onClick(View v) {

        // The application context serves preferences, toasts and store checks, while the activity
        // itself starts the in-app screens.
        Context appContext = resultView.activity.getApplicationContext();

        if (v.getId() == R.id.result_daily_alert_button) {

            // If notification listener access is granted, the muted preference chooses between the
            // notification list and the per-app settings screen. Without that access, the guide
            // screen opens.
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

        } else if (v.getId() == R.id.sprit_light_icon) {

            // There are three fallbacks. First it launches the installed app through an explicit
            // launcher component. Otherwise it opens the store page through the helper when Play
            // services are present. Otherwise it sends a browser view intent for the store URL.
            if (PackageUtil.isPackageInstalled("com.rock.spritlight")) {

                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                ComponentName cn = new ComponentName(
                        "com.rock.spritlight",
                        "com.rock.spritlight.MainActivity");
                intent.setComponent(cn);
                resultView.activity.startActivity(intent);

            } else if (PackageUtil.isGoogleServicesInstalled(appContext)) {

                PackageUtil.openInMarket(appContext, "com.rock.spritlight");

            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.rock.spritlight"));
                try {
                    resultView.activity.startActivity(intent);
                } catch (Exception e) {
                    // A failed start, such as no app to handle the URL, ends in a short toast
                    // instead of an exception escaping the click.
                    Toast.makeText(appContext,
                            R.string.no_android_market, Toast.LENGTH_SHORT).show();
                }
            }

        } else if (v.getId() == R.id.result_rate_us_button) {

            // Inside CleanActivity, rating goes through that activity's own dialog. Elsewhere the
            // store opens directly, and the rate-us flag is saved only after the store helper ran
            // or the browser start did not throw.
            if (resultView.activity instanceof CleanActivity) {
                ((CleanActivity)resultView.activity).showRateDialog(resultView.activity, UserActionPrefs.getInstance(appContext));
            } else {
                if (PackageUtil.isGoogleServicesInstalled(appContext)) {
                    PackageUtil.openInMarket(appContext, "com.ralrobex.boost.cacheclear");
                    UserActionPrefs.getInstance(appContext).setRateUsDone();

                } else {

                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.ralrobex.boost.cacheclear"));
                    try {
                        resultView.activity.startActivity(intent);
                        UserActionPrefs.getInstance(appContext).setRateUsDone();

                    } catch (Exception e) {
                        Toast.makeText(appContext,
                                R.string.no_android_market, Toast.LENGTH_SHORT).show();
                    }
                }
            }

        } else if (v.getId() == R.id.boost_result_view_clean_whatsapp) {

            Intent intent = new Intent(resultView.activity,
                    WhatsappActivity.class);
            resultView.activity.startActivity(intent);
        } else if (v.getId() == R.id.boost_result_view_clean_photo) {
            Intent intent = new Intent(resultView.activity,
                    DuplicatePhotoActivity.class);
            resultView.activity.startActivity(intent);
        } else if (v.getId() == R.id.result_accessibility_auth) {

            // commit writes the auto-reclaim preference synchronously. The static
            // AutoBoostService.enabled is switched on in the same tap, so the stored setting and
            // the in-memory flag change together.
            PreferenceHelper.getPrefs(appContext)
                    .edit().putBoolean(appContext.getString(R.string.KEY_IS_BOOST_AUTO_RECLAIM), true)
                    .commit();
            AutoBoostService.enabled = true;
            Toast.makeText(appContext, R.string.success_enable_auto, Toast.LENGTH_SHORT).show();

        } else if (v.getId() == R.id.advice_cpu_cooler) {
            Intent intent = new Intent(resultView.activity, CpuCoolerActivity.class);
            resultView.activity.startActivity(intent);
        } else if (v.getId() == R.id.ad_action_view) {

            // Records on the ResultView that the ad was hidden by this tap, besides setting its
            // container to GONE.
            resultView.adHidden = true;
            resultView.findViewById(R.id.adContainer).setVisibility(View.GONE);
        } else if (v.getId() == R.id.result_shortcut_button || v.getId() == R.id.result_dismiss_button) {

            // The shortcut button and the dismiss button both take this same path.
            ShortcutHelper.createShortcut(appContext);
        } else if (v.getId() == R.id.create_applock_layout) {

            // Usage access is checked only from Lollipop on. Below Lollipop, or once access is
            // granted, the lock splash screen opens directly; otherwise the guide screen opens
            // first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !AccessChecker.hasUsageAccess(appContext)) {
                //需要权限
                resultView.activity.startActivity(
                        new Intent(resultView.activity, AppLockGuideActivity.class));
            } else {
                resultView.activity.startActivity(
                        new Intent(resultView.activity, LockSplashActivity.class));
            }

        }
    }
}
