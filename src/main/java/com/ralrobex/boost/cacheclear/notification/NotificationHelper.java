package com.ralrobex.boost.cacheclear.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import base.android.app.BaseApplication;
import base.util.AppUtils;

import com.ralrobex.boost.cacheclear.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Icons are held through soft references so memory pressure can drop them.
 * NotificationDataManager.recycleBitmaps empties this map.
 */
public class NotificationHelper {
    public static HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<>();
    private static int[] imageViewIds = new int[]{R.id.iv_pkg_1, R.id.iv_pkg_2, R.id.iv_pkg_3, R.id.iv_pkg_4, R.id.iv_pkg_5};

    /**
     * Returns null when the package is not installed; callers must check.
     */
    public static Context createPackageContextOf(Context context, String pkg) {
        Context p = null;
        try {
            p = context.createPackageContext(pkg, Context.CONTEXT_RESTRICTED);
        } catch (PackageManager.NameNotFoundException e) {
            // keep silent.
        }
        return p;
    }

    public static void cancelNotification(Context context, int id) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(id);
    }

    /**
     * Show a strong notification for message center.
     *
     * @param context Context.
     * @param pkgs    {@link java.util.List< java.lang.String >}
     */
    public static void showNotification(Context context, ArrayList<String> pkgs, int messageCount) {
        // With nothing to show, notification 1000 is cancelled instead. This is the same id that
        // is posted below and cancelled by clearAll.
        if (pkgs == null || pkgs.size() == 0 || messageCount <= 0) {
            cancelNotification(context, 1000);
            return;
        }

        NotificationCompat.Builder nc = new NotificationCompat.Builder(context.getApplicationContext(), "channel_1");
        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.notification_item);
        // Count text: 99 shows "99", 100 shows "99+".
        if (messageCount > 99) {
            view.setTextViewText(R.id.tv_msg_count, "99+");
        } else {
            view.setTextViewText(R.id.tv_msg_count, messageCount + "");
        }

        int count = pkgs.size();
        // At most four icon slots are filled and the rest are hidden. Packages beyond the fourth
        // are ignored.
        for (int i = 0; i < 4; i++) {
            if (i < count) {
                view.setViewVisibility(imageViewIds[i], View.VISIBLE);
                view.setImageViewBitmap(imageViewIds[i], AppUtils.getAppIcon(context.getPackageManager(),
                        bitmapCache, context, pkgs.get(i)));
            } else {
                view.setViewVisibility(imageViewIds[i], View.GONE);
            }
        }

        Intent clickIntent = new Intent(context, NotificationListActivity.class);
        // The opened activity receives the extra "from" with value 2.
        clickIntent.putExtra("from", 2);
        // Request code 0 with flags 0 returns any existing matching PendingIntent, whose extras
        // are not replaced.
        PendingIntent ptClick = PendingIntent.getActivity(context, 0, clickIntent, 0);
        nc.setContentIntent(ptClick);
        nc.setContent(view);
        nc.setSmallIcon(R.drawable.ic_stat_notify_setting);
        nc.setOngoing(true);
        nc.setAutoCancel(false);
        nc.setPriority(Notification.PRIORITY_MAX);

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Set the channel id on Android O and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "channel_1";
            nc.setChannelId(channelId);
        }

        Notification notification;
        notification = nc.build();
        // A fixed id makes each call replace the previous notification instead of adding another.
        nm.notify(1000, notification);
    }

    /**
     * High importance with the sound set to null: the notification alerts visibly without sound.
     * Needs API 26. Once the channel is created, the system keeps its importance and sound.
     */
    public static void createSilentChannel(String channelId, String channelName, NotificationManager nm) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
        channel.setLightColor(Color.GREEN);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        channel.setSound(null, null);
        nm.createNotificationChannel(channel);
    }

    /**
     * Maximum importance, played with the app's raw notification_sound through an android.resource
     * URI. Needs API 26, and the sound cannot be changed after creation.
     */
    public static void createSoundChannel(String channelId, String chanelName, NotificationManager nm) {
        NotificationChannel channel = new NotificationChannel(channelId, chanelName, NotificationManager.IMPORTANCE_MAX);
        channel.setLightColor(Color.GREEN);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();

        Uri uri = Uri.parse("android.resource://" + BaseApplication.getInstance().getPackageName() + "/" + R.raw.notification_sound);
        channel.setSound(uri, audioAttributes);
        nm.createNotificationChannel(channel);
    }
}
