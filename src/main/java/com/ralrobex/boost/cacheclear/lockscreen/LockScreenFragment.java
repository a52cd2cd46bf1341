/*
 * Builds the lock-screen page: a battery drawing with charge text, a date and clock line, and
 * cards for storage use, memory use and CPU temperature, plus a card that opens the main screen.
 * onCreateView inflates and wires the views, and onStart and each clock update refresh the stats.
 * onResume and onPause register and unregister BatteryTimeReceiver for battery, clock and power
 * broadcasts. Helper classes in the package work on the package-visible fields and call
 * updateTime, createPopupView, showExitDialog and sendNotification. The ad callbacks do nothing.
 */
package com.ralrobex.boost.cacheclear.lockscreen;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.android.view.LockBatteryView;
import base.util.AppSettings;
import base.util.stats.StatsReporter;
import base.util.storage.StorageUtils;
import base.util.ui.fragment.ViewFinder;

import com.adsdk.core.lib.callback.NativeAdCallback;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrobex.boost.cacheclear.MainActivity;
import com.ralrobex.boost.cacheclear.R;
import com.iconics.view.IconicsTextView;

import util.CpuUtils;
import util.os.hardware.MemoryUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LockScreenFragment extends ViewFinder implements NativeAdCallback {
    private static final String TAG = LockScreenFragment.class.getSimpleName();
    /**
     * BatteryTimeReceiver and LockScreenClickListener read and write the package-visible fields
     * below.
     */
    TextView percentText;
    TextView statusText;
    IconicsTextView moreButton;
    /**
     * Created on the first tap of the overflow button and reused after that.
     */
    PopupWindow popupWindow;
    LockBatteryView batteryView;
    /**
     * Built in initViews around the bottom layout; it draws the level into percentText and turns a
     * status code into the status text.
     */
    ChargeInfoHelper batteryIndicator;
    private View rootView;
    private TextView dateText;
    private RelativeLayout junkLayout;
    private RelativeLayout coolerLayout;
    private RelativeLayout boostLayout;
    private ImageView closeIcon;
    /**
     * Built once by buildIntentFilter and reused on every resume.
     */
    private IntentFilter filter;
    private boolean paused = false;
    private boolean needsRefresh = false;

    /**
     * Light font loaded in onCreateView before initViews, which applies it to the status text.
     */
    Typeface typeface;
    /**
     * Failed stat reads during the current onStart; storage and memory can each add one, so it
     * ranges from 0 to 2.
     */
    private int failedCount = 0;

    /**
     * One listener instance shared by all clickable views; it picks its action by view id.
     */
    private View.OnClickListener clickListener = new LockScreenClickListener(this);

    @Override
    public void onAdImpression() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdFailed() {

    }

    @Override
    protected ViewFinder getViewFinder() {
        return this;
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fills the date line and the stats once the activity exists, before the first clock
        // broadcast arrives.
        updateTime();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params on the XML root are not applied.
        rootView = inflater.inflate(R.layout.fragment_lock_screen, null);
        needsRefresh = false;
        // Must be set before initViews reads it.
        typeface = Typeface.createFromAsset(getContext().getAssets(), "custom_light.ttf");

        // init views
        initViews(rootView);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();

        unregisterBatteryReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();

        registerBatteryReceiver();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reset so refreshStats counts only this start's failures.
        failedCount = 0;

        refreshStats();

        // hide the stats panel when neither storage nor memory could be read
        if (failedCount >= 2) {
            rootView.findViewById(R.id.main_panel).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.main_panel).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up and wires the views; it must run before refreshStats, which reads boostLayout,
     * junkLayout and coolerLayout.
     */
    private void initViews(View view) {
        batteryView = (LockBatteryView) rootView.findViewById(R.id.card_battery_view);
        closeIcon = (ImageView) rootView.findViewById(R.id.lock_screen_closed_image);

        percentText = (TextView) view.findViewById(R.id.charge_percent_text);

        statusText = (TextView) view.findViewById(R.id.card_status_text);
        statusText.setTypeface(typeface);

        dateText = (TextView) view.findViewById(R.id.card_date_time);
        dateText.setTextColor(getContext().getResources().getColor(R.color.white_50_transparent));

        moreButton = (IconicsTextView) view.findViewById(R.id.more_btn);
        moreButton.setOnClickListener(clickListener);

        View bottomLayout = view.findViewById(R.id.smart_charge_bottom_layout);
        LockScreenViewHolder bottomHolder = new LockScreenViewHolder(bottomLayout);
        // The helper drives the bottom layout through its view holder and starts from a fresh
        // ChargeState.
        batteryIndicator = new ChargeInfoHelper(new ChargeState(), bottomHolder);

        closeIcon.setOnClickListener(clickListener);
        closeIcon.setVisibility(View.VISIBLE);

        junkLayout = (RelativeLayout) rootView.findViewById(R.id.card_junk_layout);
        coolerLayout = (RelativeLayout) rootView.findViewById(R.id.card_cooler_layout);
        boostLayout = (RelativeLayout) rootView.findViewById(R.id.card_boost_layout);

        junkLayout.setOnClickListener(clickListener);
        coolerLayout.setOnClickListener(clickListener);
        boostLayout.setOnClickListener(clickListener);

        rootView.findViewById(R.id.card_main_layout).setOnClickListener(clickListener);
    }

    /**
     * Fills the three card values. A storage or memory total of 0 counts as a failed read and
     * leaves that card's text unchanged; the temperature card is written on every call.
     */
    private void refreshStats() {
        long freeMem = MemoryUtils.getAvailableMemory(getContext());
        long totalMem = MemoryUtils.getTotalMemory();
        long freeRom = StorageUtils.getAvailableInternalSize();
        long totalRom = StorageUtils.getTotalInternalSize();

        if (totalRom != 0) {
            long usedRom = totalRom - freeRom;
            // Used share in percent, e.g. 64 GB total with 16 GB free gives 48 * 100 / 64 = 75.0;
            // multiplying by 100.0f keeps the division in float.
            float percent = usedRom * 100.0f / totalRom;

            // Truncated, not rounded, so 79.9 shows 79 and stays white; red starts at a full 80.
            percent = (int) percent;

            TextView romText = (TextView) boostLayout.findViewById(R.id.card_boost_stats_text);
            romText.setTypeface(typeface);
            if (percent >= 80) {
                romText.setTextColor(ContextCompat.getColor(getContext(), R.color.heat_red));
            } else {
                romText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            }
            romText.setText((int) percent + "%");
        } else {
            failedCount++;
        }

        if (totalMem != 0) {
            long usedMem = totalMem - freeMem;
            // Memory follows the same rule, e.g. 4096 MB total with 1024 MB free gives 75%.
            float percent = usedMem * 100.0f / totalMem;

            percent = (int) percent;

            TextView memText = (TextView) junkLayout.findViewById(R.id.card_junk_stats_text);
            memText.setTypeface(typeface);
            if (percent >= 80) {
                memText.setTextColor(ContextCompat.getColor(getContext(), R.color.heat_red));
            } else {
                memText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            }
            memText.setText((int) percent + "%");
        } else {
            failedCount++;
        }


        int temperature;
        // Readings above 100 are capped at 100. The shown value is the same reading that was
        // compared.
        int reading = CpuUtils.getTemperature();
        if (reading > 100) {
            temperature = 100;
        } else {
            temperature = reading;
        }
        // Type 0 picks the Celsius sign and any other value the Fahrenheit sign. For Fahrenheit
        // the Celsius reading is converted first.
        boolean isCenti = AppSettings.getTempUnitType(getContext()) == 0;
        if (!isCenti) {
            // Integer math, e.g. 45 gives 45 * 9 / 5 + 32 = 113; the cap comes first, so the
            // highest value shown is 212.
            temperature = temperature * 9 / 5 + 32;
        }
        String content = isCenti ? (temperature + "℃") : (temperature + "℉");
        TextView tempText = (TextView) coolerLayout.findViewById(R.id.card_cooler_stats_text);
        tempText.setTypeface(typeface);
        tempText.setText(content);


    }

    /**
     * Runs on activity creation and on every clock broadcast, so the stats refresh with the time,
     * about once a minute on ACTION_TIME_TICK.
     */
    final void updateTime() {
        Calendar calendar = Calendar.getInstance();
        // In 12-hour mode Calendar.HOUR is 0 at noon and midnight, so it is shown as 12.
        int hour = DateFormat.is24HourFormat(getContext()) ? calendar.get(Calendar.HOUR_OF_DAY) : calendar.get(Calendar.HOUR);
        if (hour == 0 && !DateFormat.is24HourFormat(getContext())) {
            hour = 12;
        }
        // Zero-padded hour, e.g. 9 becomes "09", and in 12-hour mode 1 PM shows as "01".
        String hourStr = hour <
                10 ? "0" + hour : "" + hour;
        int minute = calendar.get(Calendar.MINUTE);
        // The minute is padded the same way, giving for example "09:05".
        String minuteStr = minute < 10 ? hourStr + ":0" + minute : hourStr + ":" + minute;

        java.text.DateFormat format = SimpleDateFormat.getDateInstance();
        // "E" gives the short day name; the line reads day name, a comma, the locale's default
        // date style, then the time.
        CharSequence dayOfWeek = DateFormat.format("E", new Date());
        dateText.setText(dayOfWeek + ", " + format.format(new Date()) + " " + minuteStr);

        refreshStats();
    }

    /**
     * Inflates a popup with one item whose click opens the turn-off dialog through
     * PopupClickListener; it is called when the popup is first built.
     */
    final View createPopupView() {
        View popup = LayoutInflater.from(getContext()).inflate(R.layout.popup_menu, null);
        popup.setBackgroundColor(getResources().getColor(R.color.popup_background));
        TextView mainPopup = (TextView) popup.findViewById(R.id.popup_main_item);
        mainPopup.setTextColor(getResources().getColor(R.color.popup_text_color));
        mainPopup.setOnClickListener(new PopupClickListener(this));
        return popup;
    }

    final void showExitDialog() {
        // A dialog needs a live window, so this returns when the activity is gone or finishing.
        if (this.getActivity() == null || this.getActivity().isFinishing()) {
            return;
        }
        // Positive shows R.string.no and negative shows R.string.yes, so ChargeDialogCallback
        // disables the service on the negative button.
        new MaterialDialog.Builder(getActivity())
                .title(R.string.turn_off_charge_confirm)
                .content(R.string.turn_off_charge_detail).positiveText(R.string.no)
                .negativeText(R.string.yes)
                .callback(new ChargeDialogCallback(this))
                .build().show();
    }

    private IntentFilter buildIntentFilter() {
        // The filter is built on the first call, and later calls return the same object.
        if (filter == null) {
            filter = new IntentFilter();
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            filter.addAction(Intent.ACTION_POWER_CONNECTED);
            filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        }

        return filter;
    }

    /**
     * One receiver instance, registered on resume and unregistered on pause; the calls must stay
     * paired, because unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    private BroadcastReceiver receiver = new BatteryTimeReceiver(this);

    private void registerBatteryReceiver() {
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state at
        // once and fills the battery views without waiting for a change.
        getContext().registerReceiver(receiver, buildIntentFilter());
    }

    private void unregisterBatteryReceiver() {
        getContext().unregisterReceiver(receiver);
    }

    // cleared after the full-charge notification, set again when power is disconnected
    boolean canPlayRingtone = true;

    /**
     * Posts the full-charge notification with id 100, so a repeat replaces the earlier one;
     * tapping it opens MainActivity and removes it.
     */
    final void sendNotification() {
        Intent notificationIntent = new Intent(getContext(), MainActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(getContext(),
                0, notificationIntent,
                PendingIntent.FLAG_IMMUTABLE);
        NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Posted to "channel_2"; on Android O and later the channel supplies the sound, and on
        // older versions the raw harmony resource is set directly.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getContext(), "channel_2");

        // Priority 1 is NotificationCompat.PRIORITY_HIGH.
        builder.setContentTitle((CharSequence) getString(R.string.active_notification_title))
                .setContentText(getString(R.string.active_notificaiton_content)).setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_launcher).setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.app_icon))
                .setContentIntent(contentIntent).setAutoCancel(true).setPriority(1);
        Uri sound = Uri.parse("android.resource://" + getContext().getPackageName() + "/" + R.raw.harmony);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("channel_2");
        } else {
            builder.setSound(sound);
        }

        try {
            // A failure to post is caught and only logged as an event, and the caller still
            // records the notification time.
            notificationManager.notify(100, builder.build());
        } catch (Exception e) {
            StatsReporter.logEvent(getContext(), "charge_notif_excp");
        }
    }


}
