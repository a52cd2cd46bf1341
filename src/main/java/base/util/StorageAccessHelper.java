/*
 * Checks and requests access to the external SD card and to usage statistics. showSdAccessDialog
 * asks the user to grant a document tree through SdAccessDialogCallback. hasExtSdCardAccess reads
 * the URI saved with PreferenceHelper.setExtSdCardUri, resolves it to a path and tests whether a
 * file can be created there.
 */
package base.util;

import android.annotation.SuppressLint;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrobex.boost.cacheclear.R;
import com.manager.loader.ThemeLoader;

import java.io.File;
import java.util.List;

public class StorageAccessHelper {

    public static void showSdAccessDialog(final Fragment fragment, final MaterialDialog.ButtonCallback callback, final DialogInterface.OnCancelListener cancelListener) {
        // A null fragment shows nothing.
        if (fragment != null) {
            MaterialDialog dialog = new MaterialDialog.Builder(fragment.getActivity())
                    .title(R.string.require_exsd_access_title)
                    .customView(R.layout.require_sd_access_layout, false)
                    .positiveText(R.string.require_exsd_access_confirm)
                    .negativeText(R.string.disableall_cancel)
                    .cancelListener(cancelListener)
                    .callback(new SdAccessDialogCallback(callback, fragment))
                    .build();
            TextView tv = (TextView) dialog.getCustomView().findViewById(R.id.tv_content);
            tv.setTextColor(ThemeLoader.getInstance().getColor(R.color.md_content_text_color));
            dialog.show();
        }
    }
    
    public static boolean hasExtSdCardAccess(Context context) {
        boolean accessable = false;
        // Below API 21, or when "key_use_old_path" is set, access is assumed without testing.
        if (Build.VERSION.SDK_INT < 21 || isUsingOldPath(context)) {
            accessable = true;
        } else {
            if (PreferenceHelper.getExtSdCardUris(context.getApplicationContext()).length != 0) {
                // Only the first stored URI is used.
                Uri uri = PreferenceHelper.getExtSdCardUris(context)[0];
                String path = FileUtil.getPathFromUri(uri, context.getApplicationContext());
                try {
                    accessable = FileUtil.canCreateFileIn(new File(path), context);
                } catch (Exception e) {
                    // Any exception while testing the path clears the stored URI, so later checks
                    // report no access until one is granted again.
                    PreferenceHelper.setExtSdCardUri(context, "");
                }
            }
        }
        return accessable;
    }
    
    public static boolean isUsingOldPath(Context context) {
        return PreferenceHelper.getBoolean2(context, "key_use_old_path", false);
    }

    // 能查询到使用统计即视为已获得usage_stats权限
    @SuppressLint("NewApi")
    public static boolean hasUsageStatsAccess(Context context) {
        // Queries the whole range from epoch 0 to now; a null or empty list is taken as no
        // permission.
        long now = System.currentTimeMillis();
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.
                getSystemService(Context.USAGE_STATS_SERVICE);
        List<UsageStats> queryUsageStats = usageStatsManager.queryUsageStats(
                UsageStatsManager.INTERVAL_BEST,
                0,  now);
        return queryUsageStats != null && !queryUsageStats.isEmpty();
    }
}
