/*
 * Posts three kinds of notifications: the ongoing message-center notification under id 1000
 * showing up to four recent app icons and a message count, reminders posted through the singleton,
 * and the ongoing tools notification under TOOLS_ID with boost, clean and cooler actions.
 * Reminders are remembered in shown so refresh can post them again and cancel can take them down;
 * the static cancelNotification is the path every cancel goes through, and it also forgets the id.
 * It also creates the silent and sound notification channels, and bitmapCache holds app icons that
 * NotificationDataManager recycles.
 */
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
import base.util.AppSettings;
import base.util.AppUtils;

import com.ralrobex.boost.cacheclear.MainActivity;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.boost.BoostActivity;
import com.ralrobex.boost.cacheclear.clean.CleanActivity;
import com.ralrobex.boost.cacheclear.cooler.CpuCoolerActivity;
import com.ralrobex.boost.cacheclear.cooler.CpuCoolerHelper;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class NotificationHelper {
    /**
     * Icon cache handed to AppUtils.getAppIcon and emptied by
     * NotificationDataManager.recycleBitmaps, which recycles each bitmap first.
     */
    public static HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<>();
    /**
     * Icon slots of the notification_item layout, indexed by position in the package list.
     */
    private static int[] imageViewIds = new int[]{R.id.iv_pkg_1, R.id.iv_pkg_2, R.id.iv_pkg_3, R.id.iv_pkg_4, R.id.iv_pkg_5};

    /**
     * Returns null when the package is not installed instead of throwing.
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
        // A reminder that is gone is not posted again by refresh.
        if (instance != null) {
            synchronized (instance.shown) {
                instance.shown.remove(id);
            }
        }
    }

    /**
     * Show a strong notification for message center.
     *
     * @param context Context.
     * @param pkgs    {@link java.util.List< java.lang.String >}
     */
    public static void showNotification(Context context, ArrayList<String> pkgs, int messageCount) {
        // With nothing to show, the existing message-center notification is taken down rather than
        // posted empty.
        if (pkgs == null || pkgs.size() == 0 || messageCount <= 0) {
            cancelNotification(context, 1000);
            return;
        }

        NotificationCompat.Builder nc = new NotificationCompat.Builder(context.getApplicationContext(), "channel_1");
        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.notification_item);
        // For example 120 messages show as "99+" and 7 as "7".
        if (messageCount > 99) {
            view.setTextViewText(R.id.tv_msg_count, "99+");
        } else {
            view.setTextViewText(R.id.tv_msg_count, messageCount + "");
        }

        int count = pkgs.size();
        // For example with two packages, slots 0 and 1 show icons and slots 2 and 3 are hidden.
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
        // The extra tells the list screen it was opened from this notification.
        clickIntent.putExtra("from", 2);
        PendingIntent ptClick = PendingIntent.getActivity(context, 0, clickIntent, 0);
        nc.setContentIntent(ptClick);
        nc.setContent(view);
        nc.setSmallIcon(R.drawable.ic_stat_notify_setting);
        // Ongoing and not auto-cancelled, so it stays until id 1000 is cancelled.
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
        // The fixed id 1000 makes each call replace the previous message-center notification.
        nm.notify(1000, notification);
    }

    /**
     * Builds a high-importance channel with no sound and private lock-screen visibility;
     * NotificationChannel needs Android O or later.
     */
    public static void createSilentChannel(String channelId, String channelName, NotificationManager nm) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
        channel.setLightColor(Color.GREEN);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        channel.setSound(null, null);
        nm.createNotificationChannel(channel);
    }

    /**
     * Same as the silent channel but at maximum importance, with the raw notification_sound
     * resource addressed by an android.resource URI built from the app's package name.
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

    /**
     * Created lazily by getInstance; the static cancelNotification checks it for null.
     */
    private static NotificationHelper instance;
    private final Context appContext;
    /**
     * The reminders posted through showNotification and still showing, by id in posting order,
     * each with its content, title, ticker and target intent; refresh posts them again and
     * cancel() takes them all down.
     */
    private final LinkedHashMap<Integer, Object[]> shown = new LinkedHashMap<>();

    private NotificationHelper(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public static synchronized NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    /**
     * Posts a reminder under id on channel_1; a tap opens target and removes the notification.
     * The same id replaces an earlier reminder.
     */
    public void showNotification(int id, String content, String title, String ticker, Class<?> target) {
        post(id, content, title, ticker, new Intent(appContext, target));
    }

    /**
     * Reminder id 13: the app named appLabel keeps the CPU busy. The tap opens CpuCoolerActivity in
     * background-scan mode for the process CpuCoolerHelper reported last.
     */
    public void showCpuCoolerNotification(Context context, String appLabel) {
        CpuCoolerHelper helper = CpuCoolerHelper.getInstance();
        Intent intent = new Intent(appContext, CpuCoolerActivity.class);
        // The extras carry the process index and package name CpuCoolerHelper holds at posting
        // time, plus the label.
        intent.putExtra("key_from_background_scan_pid", helper.getTopProcessIndex());
        intent.putExtra("key_from_background_scan_app_name", appLabel);
        intent.putExtra("key_from_background_scan_pkg_name", helper.getPackageName());
        post(13, context.getString(R.string.notifier_cooler_content),
                context.getString(R.string.notifier_cooler_title, appLabel),
                context.getString(R.string.cooler_title), intent);
    }

    private void post(int id, String content, String title, String ticker, Intent target) {
        synchronized (shown) {
            // Recorded before posting so refresh and cancel know about it; reusing an id replaces
            // the stored values but keeps the entry's original position in the LinkedHashMap.
            shown.put(id, new Object[]{content, title, ticker, target});
        }
        build(appContext, id, content, title, ticker, target);
    }

    private static void build(Context context, int id, String content, String title, String ticker, Intent target) {
        // addFlags changes the stored intent itself; repeating it on refresh is harmless because
        // the flags are OR-ed in.
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT lets a new target's extras replace the old ones under the same
        // request code; FLAG_IMMUTABLE exists only from Android M.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // The id is the request code, so each reminder keeps its own target.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, target, flags);
        // Style 0 (the default) is the dark notifier background, any other value the light one.
        int color = context.getResources().getColor(AppSettings.getNotifierBackground(context) == 0
                ? R.color.notifier_bg_dark : R.color.notifier_bg_light);
        // setAutoCancel removes the notification from the bar when it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel_1")
                .setSmallIcon(R.drawable.ic_stat_notify_setting)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(ticker)
                .setColor(color)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_HIGH);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(id, builder.build());
    }

    /**
     * The permanent notification: quick tools (boost, clean, cooler) in the notification bar,
     * ongoing, shown while the setting key_setting_notification (default on) is on.
     */
    public static final int TOOLS_ID = 10;

    /**
     * The setting counts as on when it has never been written.
     */
    private static boolean isToolsEnabled(Context context) {
        return AppSettings.getBooleanSetting(context, context.getString(R.string.key_setting_notification), true);
    }

    private static void showTools(Context context) {
        int color = context.getResources().getColor(AppSettings.getNotifierBackground(context) == 0
                ? R.color.notifier_bg_dark : R.color.notifier_bg_light);
        // Posted on channel_3, unlike the reminders on channel_1, and ongoing so the user cannot
        // swipe it away.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel_3")
                .setSmallIcon(R.drawable.ic_stat_notify_setting)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.setting_notification_summary))
                .setColor(color)
                .setOngoing(true)
                .setContentIntent(tool(context, 0, MainActivity.class))
                .addAction(0, context.getString(R.string.boost), tool(context, 1, BoostActivity.class))
                .addAction(0, context.getString(R.string.clean), tool(context, 2, CleanActivity.class))
                .addAction(0, context.getString(R.string.cooler_title), tool(context, 3, CpuCoolerActivity.class));
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(TOOLS_ID, builder.build());
    }

    /**
     * Request codes are TOOLS_ID*10+index, e.g. 100 for the main screen and 102 for clean, so the
     * four intents stay distinct from each other.
     */
    private static PendingIntent tool(Context context, int index, Class<?> target) {
        Intent intent = new Intent(context, target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, TOOLS_ID * 10 + index, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Shows or takes down the permanent notification as its setting says, and posts the
     * reminders still showing again, so a changed notification style applies to all of them.
     */
    public void update() {
        // When the setting is on, refresh below shows the tools notification, so only the off case
        // needs handling here.
        if (!isToolsEnabled(appContext)) {
            cancelNotification(appContext, TOOLS_ID);
        }
        refresh();
    }

    /**
     * Posts every reminder still showing again, and the permanent notification while its setting
     * is on.
     */
    public void refresh() {
        refresh(appContext);
    }

    public void refresh(Context context) {
        ArrayList<Map.Entry<Integer, Object[]>> entries;
        synchronized (shown) {
            // The entries are copied under the lock and posted outside it, so building
            // notifications never holds shown locked.
            entries = new ArrayList<>(shown.entrySet());
        }
        for (Map.Entry<Integer, Object[]> entry : entries) {
            Object[] n = entry.getValue();
            // The array order content, title, ticker, intent matches the one post stores.
            build(context, entry.getKey(), (String) n[0], (String) n[1], (String) n[2], (Intent) n[3]);
        }
        if (isToolsEnabled(context)) {
            showTools(context);
        }
    }

    /**
     * Takes down every reminder this helper posted and the permanent notification; the
     * message-center notification stays.
     */
    public void cancel() {
        ArrayList<Integer> ids;
        synchronized (shown) {
            // Keys are copied first because cancelNotification removes from shown, which would
            // break iteration over the live key set.
            ids = new ArrayList<>(shown.keySet());
        }
        for (int id : ids) {
            cancelNotification(appContext, id);
        }
        // Id 1000, the message-center notification, is deliberately left out.
        cancelNotification(appContext, TOOLS_ID);
    }
}
