/*
 * Charging screen that shows battery progress and charge times and fills an ad slot with a native
 * ad. onCreate shows the layout, reads the charge_action extra, binds views, registers
 * batteryReceiver for battery-changed and power-disconnected broadcasts and fills in the times;
 * onResume and onNewIntent then call loadAd. loadAd takes a cached ad from whichever source has
 * one and records that source in three flags, which later decide which sources get this activity
 * as listener and which are asked to refill. finish and onDestroy both undo the receiver, sound
 * and handler state.
 */
package com.ralrobex.boost.cacheclear.lockscreen;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.android.view.LockBatteryView;
import base.util.AppSettings;
import base.util.PreferenceHelper;
import base.util.UserActionPrefs;
import base.util.ui.activity.BaseFixedOrientionActivity;

import com.d.a.a.ads.AdConfig;
import com.d.a.a.ads.NativeAdFetcher;
import com.d.a.a.ads.NativeAdManager;
import com.d.a.a.ads.NativeAdManager2;
import com.d.a.a.ads.NativeAdWrapper;
import com.adsdk.core.lib.callback.NativeAdCallback;
import com.ralrobex.boost.cacheclear.MainActivity;
import com.ralrobex.boost.cacheclear.MyApp;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.RemoteConfigManager;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import util.ThrottleUtil;

public class SmartChargeActivity extends BaseFixedOrientionActivity implements NativeAdCallback {
    /**
     * Process-wide flag, set true at the end of onCreate and cleared in finish.
     */
    public static boolean isRunning = false;
    int batteryLevel;
    /**
     * Taken from the charge_action extra: 0 shows the charging state, 1 the fully charged state,
     * and -1 (the default when the extra is absent) leaves both texts untouched.
     */
    int chargeAction = -1;
    LockBatteryView batteryView;
    TextView percentText;
    LinearLayout contentLayout;

    TextView statusText;
    TextView timeRangeText;
    private TextView durationText;
    TextView batteryText;
    private RelativeLayout adContainer;
    private TextView titleText;
    boolean isStarted;
    /**
     * Set in loadAd. When true, the compact ad layout is inflated, showAdView relabels the
     * headline and hides the ad sign, and onAdOpened closes the screen.
     */
    boolean useCompactAd;
    DateFormat timeFormat;
    String connectedTime;
    long fullTime = 0;
    /**
     * Private and only ever false here, so onBackPressed consumes back presses without closing the
     * screen.
     */
    private boolean backEnabled = false;
    /**
     * Message 1 on this handler is cancelled on a full charge and in finish; onDestroy clears
     * every pending message.
     */
    Handler timeHandler = new SmartChargeHandler(this);
    private IntentFilter batteryFilter;
    private SoundPool soundPool;
    private int soundId;
    private BroadcastReceiver batteryReceiver = new SmartChargeReceiver(this);
    boolean isActive;
    /**
     * True allows playRingtoneIfNeeded to post one notification. It clears the flag after posting,
     * and a full charge in updateChargeTimes sets it again.
     */
    boolean ringtonePlayed = true;
    /**
     * These record which source supplied the ad now shown, set by selectAd or by loadAd while
     * waiting on the fetcher, and they decide which sources registerAdListeners touches.
     */
    private boolean useFirstSource = false;
    private boolean useSecondSource = false;
    private boolean useThirdSource = false;
    /**
     * True while loadAd is waiting for the fetcher; the next onAdLoaded clears it and retries
     * loadAd once.
     */
    boolean adPending = false;

    /**
     * Must run after setContentView because every lookup is by id in the charging layout; the
     * close and dismiss click handlers are attached here too.
     */
    private void bindViews()
    {
        batteryView = (LockBatteryView)findViewById(R.id.lock_battery_view);
        percentText = (TextView)findViewById(R.id.text_percent);
        statusText = (TextView)findViewById(R.id.text_status);
        timeRangeText = (TextView)findViewById(R.id.text_time_range);
        durationText = (TextView)findViewById(R.id.text_duration);
        batteryText = (TextView)findViewById(R.id.text_battery);
        adContainer = (RelativeLayout)findViewById(R.id.native_ad_container);
        findViewById(R.id.button_close).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.charging_layout).setOnClickListener(new DismissClickListener(this));
    }

    /**
     * Built once and then reused, so every registration shares one filter for battery changes and
     * power disconnects.
     */
    private IntentFilter getBatteryFilter()
    {
        if(batteryFilter == null)
        {
            batteryFilter = new IntentFilter();
            batteryFilter.addAction("android.intent.action.BATTERY_CHANGED");
            batteryFilter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
        }
        return batteryFilter;
    }

    /**
     * A missing extra yields -1, which updateChargeTimes treats as neither charging nor full; a
     * null intent keeps the previous value.
     */
    private void readIntent(Intent intent)
    {
        if(intent != null)
            chargeAction = intent.getIntExtra("charge_action", -1);
    }

    /**
     * Passing null, as finish does, detaches this activity from the flagged sources only;
     * unflagged sources are left alone.
     */
    private void registerAdListeners(NativeAdCallback callback)
    {
        if(useFirstSource)
            NativeAdManager2.getInstance(getApplicationContext()).setListener(callback);
        if(useSecondSource)
            NativeAdFetcher.getInstance(getApplicationContext()).setEventListener(callback);
        if(useThirdSource)
            NativeAdManager.getInstance(getApplicationContext()).setEventListener(callback);
    }

    // picks a cached ad from the available sources and remembers which source supplied it
    private NativeAdWrapper selectAd(Context context, String s)
    {
        // All flags are reset first, so only the source picked on this call stays marked.
        useFirstSource = false;
        useSecondSource = false;
        useThirdSource = false;
        NativeAdFetcher fetcher = NativeAdFetcher.getInstance(context);
        NativeAdWrapper wrapper = fetcher.getCurrent();
        NativeAdManager2 manager2 = NativeAdManager2.getInstance(context);
        NativeAdWrapper wrapper1 = manager2.getCurrent();
        // When both the fetcher and manager2 hold an ad, the one whose getType() sorts later is
        // used, and ties go to the fetcher. For example, if the fetcher's type compares lower,
        // compareTo is negative and manager2's ad is used with useFirstSource set. When only one
        // of them holds an ad, that one is used.
        if(wrapper == null || wrapper1 == null)
        {
            if(wrapper == null)
            {
                if(wrapper1 != null)
                {
                    useFirstSource = true;
                    wrapper = wrapper1;
                }
            } else
            {
                useSecondSource = true;
            }
        } else
        if(wrapper.getType().compareTo(wrapper1.getType()) < 0)
        {
            useFirstSource = true;
            wrapper = wrapper1;
        }
        else
        {
            useSecondSource = true;
        }
        if(wrapper != null)
            return wrapper;
        // The third source is tried only when neither of the first two had an ad.
        NativeAdWrapper wrapper2 = NativeAdManager.getInstance(context).getCurrent();
        if(wrapper2 != null)
        {
            useThirdSource = true;
            return wrapper2;
        }
        NativeAdWrapper wrapper3 = fetcher.getCurrent();
        if(wrapper3 != null)
        {
            useSecondSource = true;
            return wrapper3;
        } else
        {
            return null;
        }
    }

    /**
     * Shows the time elapsed since the given epoch-millisecond start as hours, minutes and
     * seconds, dropping leading zero units. A start of 0 means none was recorded and shows "0s".
     */
    void updateFullTime(long l)
    {
        long l1;
        int i;
        int j;
        int k;
        if(l == 0L)
        {
            durationText.setText("0s");
            return;
        }
        // For a start 3725 s ago: 3725/3600 = 1 h, 3725%3600 = 125 and 125/60 = 2 m, 3725%60 = 5
        // s, shown as "1h2m5s"; a start 125 s ago shows "2m5s".
        l1 = (System.currentTimeMillis() - l) / 1000L;
        i = (int)(l1 / 3600L);
        j = (int)(l1 % 3600L / 60L);
        k = (int)(l1 % 60L);
        if(i > 0)
        {
            durationText.setText((new StringBuilder()).append(i).append("h").append(j).append("m").append(k).append("s").toString());
            return;
        }
        if(j > 0)
        {
            durationText.setText((new StringBuilder()).append(j).append("m").append(k).append("s").toString());
            return;
        } else
        {
            durationText.setText((new StringBuilder()).append(k).append("s").toString());
            return;
        }
    }

	/**
	 * Decides whether loadAd uses the compact layout. The very first call only stores 0 under the
	 * throttle key and returns false. After that, an i of -1 gives false, 0 gives true, and any
	 * other value returns ThrottleUtil.isTimeUp for that key with i hours in milliseconds, so i =
	 * 2 gives 7,200,000. onAdOpened saves the time under the same key.
	 */
	public static boolean shouldSuppressMisclick(Context context, int i){
		boolean flag=false;
		if(PreferenceHelper.getLong2(context, "SMART_CHARGING_MISCLICK_TIME_UP", -1L) == -1L)
			PreferenceHelper.putLong2(context, "SMART_CHARGING_MISCLICK_TIME_UP", 0L);
		else
		if((double)i != -1D)
		{
			if((double)i == 0.0D)
				flag = true;
			else
				flag = ThrottleUtil.isTimeUp(context, "SMART_CHARGING_MISCLICK_TIME_UP", (long)((double)i * 3600000D));
		}
		return flag;
	}

    /**
     * Posts a charging notification only while ringtonePlayed is true, more than 600000 ms (10
     * minutes) have passed since the saved post time, the notification setting is on (default
     * true), and the hour is from 8 to 22 inclusive; the post time is then saved.
     */
    final void playRingtoneIfNeeded()
    {
        int i = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        long l = UserActionPrefs.getInstance(getApplicationContext()).getLong("play_ringtone_time", 0L);
        if(ringtonePlayed && System.currentTimeMillis() - l > 600000L && AppSettings.getBoolean(getApplicationContext(), getString(R.string.settings_key_notification), true) && 8 <= i && i <= 22)
        {
            ringtonePlayed = false;
            showNotification();
            UserActionPrefs.getInstance(getApplicationContext()).saveLong("play_ringtone_time", System.currentTimeMillis());
        }
    }

	/**
	 * Tapping opens MainActivity. notify always uses id 100, so a new post replaces any previous
	 * charging notification.
	 */
	private void showNotification() {
		Intent intent = new Intent(this.getApplicationContext(), MainActivity.class);
		PendingIntent pendingintent = PendingIntent.getActivity(this.getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
		
		NotificationManager notificationManager = (NotificationManager) this.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), "channel_2");
		mBuilder.setContentTitle((CharSequence) getString(R.string.text_charging_status))
                .setContentText(getString(2131231845))
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.push_charge)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon_charging))
                .setContentIntent(pendingintent)
                .setAutoCancel(true)
                .setPriority(1);
		String str = "android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.ringtone;
		Uri uri = Uri.parse(str);
		// add ringtone
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			mBuilder.setChannelId("channel_2");
		} else {
			mBuilder.setSound(uri);
		}

        try{notificationManager.notify(100, mBuilder.build());}catch(Exception e){}
	}

    /**
     * soundPool is set to null after release, so whichever of the calls from finish and onDestroy
     * comes second does nothing.
     */
    private void releaseSound()
    {
        if(soundPool != null)
        {
            soundPool.autoPause();
            soundPool.unload(soundId);
            soundPool.release();
            soundPool = null;
        }
    }

    /**
     * With a cached ad, this picks the compact or full layout, binds the ad into a freshly
     * inflated view, shows it, registers this activity with the chosen source, and asks manager2
     * or NativeAdManager for one more ad to replace the one used. Without one, it listens on the
     * fetcher and sets adPending so onAdLoaded can retry. In both cases the fetcher is asked to
     * fetch.
     */
    public void loadAd()
    {
        Context ctx = getApplicationContext().getApplicationContext();
        AdConfig config = RemoteConfigManager.getInstance(ctx).getConfig();
        NativeAdManager2 manager = NativeAdManager2.getInstance(ctx);
        NativeAdFetcher fetcher = NativeAdFetcher.getInstance(ctx);
        NativeAdWrapper wrapper = selectAd(ctx, config.getInterstitialUnitId());
        if(wrapper != null)
        {
            // The compact layout is considered only when the preload value equals "on"; the
            // config's getCacheSize value is then passed as the hour count to
            // shouldSuppressMisclick.
            if("on".equals(config.getPreloadEnabled()))
                useCompactAd = shouldSuppressMisclick(ctx, config.getCacheSize());
            else
                useCompactAd = false;
            UnifiedNativeAd unifiednativead = wrapper.getAd();
            UnifiedNativeAdView unifiednativeadview = (UnifiedNativeAdView)LayoutInflater.from(ctx).inflate(useCompactAd ? R.layout.report_ad_layout_in_charging_compact : R.layout.native_ad_view_in_charging, null);
            // Binding always goes through manager2, whichever source supplied the ad.
            manager.bindAd(unifiednativead, unifiednativeadview);
            showAdView(adContainer, unifiednativeadview, true);
            registerAdListeners(this);
            if(useFirstSource)
                manager.requestAds(config.getInterstitialUnitId(), 1);
            if(useThirdSource)
                NativeAdManager.getInstance(getApplicationContext()).loadAdsWithCount(config.getInterstitialUnitId(), 1);
        } else
        {
            fetcher.setEventListener(this);
            useSecondSource = true;
            adPending = true;
        }
        fetcher.fetchAd(config.getInterstitialUnitId());
    }

    @Override
	public void onAdClicked() {
		
	}

	@Override
	public void onAdFailed() {
		
	}

	@Override
	public void onAdImpression() {
		
	}

    /**
     * Makes view the only child of layout, at full width and wrap-content height (-1, -2). A view
     * that is still attached elsewhere is detached first, because a view can have just one parent.
     * Null arguments do nothing, and an error leaves the container in whatever state it had
     * reached.
     */
    public void showAdView(RelativeLayout layout, View view, boolean visible)
    {
        try
        {
            if(layout == null || view == null)
                return;
            ViewGroup viewgroup = (ViewGroup)view.getParent();
            if(viewgroup != null)
                viewgroup.removeView(view);
            if(visible)
                layout.setVisibility(View.VISIBLE);
            else
                layout.setVisibility(View.GONE);
            layout.removeAllViews();
            try
            {
                // text_ad_sign is looked up in the activity's layout, not in the ad view.
                if(useCompactAd)
                {
                    titleText = (TextView)view.findViewById(R.id.ad_headline);
                    titleText.setText(R.string.text_button_install_now);
                    findViewById(R.id.text_ad_sign).setVisibility(View.GONE);
                } else
                {
                    findViewById(R.id.text_ad_sign).setVisibility(View.VISIBLE);
                }
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
            layout.addView(view, -1, -2);
            return;
        }
        catch(Exception exception1)
        {
            return;
        }
    }

    /**
     * Clears the running flags, detaches the ad listeners and the battery receiver, resets the
     * app's low-battery flag, releases the sound and drops pending message 1. Everything after
     * super.finish sits in one try, so the first failure skips the remaining steps.
     */
    public void finish()
    {
        super.finish();
        isActive = false;
        isRunning = false;
        fullTime = 0L;
        try
        {
            registerAdListeners(null);
            unregisterReceiver(batteryReceiver);
            ((MyApp)MyApp.getAppContext()).isLowBatteryAlerted = false;
            releaseSound();
            timeHandler.removeMessages(1);
            return;
        }
        catch(Throwable throwable)
        {
            return;
        }
    }

    /**
     * Acts only while a load is pending. adPending is cleared first so the retry happens once, and
     * loadAd runs only if the screen is not finishing and has an ad container.
     */
    @Override
    public void onAdLoaded()
    {
        if(adPending)
        {
            adPending = false;
            if(this != null && !isFinishing() && adContainer != null)
                loadAd();
        }
    }

    /**
     * When the compact layout was shown, opening the ad stamps the throttle time that
     * shouldSuppressMisclick reads and then closes the screen.
     */
    @Override
    public void onAdOpened()
    {
        if(useCompactAd)
        {
            ThrottleUtil.saveTime(getApplicationContext(), "SMART_CHARGING_MISCLICK_TIME_UP");
            finish();
        }
    }

    /**
     * The start time is the stored power_connected_time, or now if none is stored. If the
     * connection was at 14:05, the text is "14:05 - " while charging and "14:05 - 15:30" once full
     * at 15:30. On a full charge the duration since charge_full_time is shown, and that value is
     * then reset to 0, so a later full event without a new time shows "0s".
     */
    private void updateChargeTimes()
    {
        Object obj;
        timeFormat = new SimpleDateFormat("HH:mm");
        obj = new Date(AppSettings.getLong(getApplicationContext(), "power_connected_time", System.currentTimeMillis()));
        connectedTime = timeFormat.format(((Date) (obj)));
        if(chargeAction == 0){
            statusText.setText(R.string.text_charging);
            timeRangeText.setText((new StringBuilder()).append(connectedTime).append(" - ").toString());
        } else
        if(chargeAction == 1){
            if(timeHandler != null)
                timeHandler.removeMessages(1);
            if(statusText != null)
                statusText.setText(R.string.text_full_charged);
            timeRangeText.setText((new StringBuilder()).append(connectedTime).append(" - ").append(timeFormat.format(new Date())).toString());
            ringtonePlayed = true;
            updateFullTime(AppSettings.getLong(getApplicationContext(), "charge_full_time", 0L));
            AppSettings.putLong(getApplicationContext(), "charge_full_time", 0L);
        }
    }

    /**
     * With backEnabled false the press is consumed and the screen stays open.
     */
    public void onBackPressed()
    {
        if(backEnabled)
        {
            finish();
            super.onBackPressed();
        }
    }

    /**
     * requestWindowFeature must come before setContentView, and bindViews and updateChargeTimes
     * need that layout in place. isRunning is set only after the rest has run.
     */
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        setContentView(R.layout.activity_charging);
        isActive = true;
        isStarted = true;
        readIntent(getIntent());
        startSlideAnimation();
        bindViews();
        // This receiver is unregistered in finish or onDestroy.
        registerReceiver(batteryReceiver, this.getBatteryFilter());
        updateChargeTimes();
        isRunning = true;
    }

    /**
     * finish may already have unregistered the receiver, so the unregister error is ignored;
     * removeCallbacksAndMessages(null) clears every pending message, not just message 1.
     */
    @Override
    protected void onDestroy(){
        try
        {
            unregisterReceiver(batteryReceiver);
        }
        catch(Exception exception)
        {
        }
        releaseSound();
        timeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * When an existing instance is reused, this re-reads charge_action, redraws the times and
     * reloads the ad, so a full-charge intent updates a screen that is already open.
     */
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        isActive = true;
        isStarted = true;
        readIntent(intent);
        updateChargeTimes();
        loadAd();
    }

    /**
     * Each return to the foreground runs loadAd again, including its source selection and refill
     * requests.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        loadAd();
    }

    private void startSlideAnimation()
    {
        // The layout is looked up here rather than relying on bindViews, because onCreate calls
        // this method first.
        if(contentLayout == null)
            contentLayout = (LinearLayout)findViewById(R.id.fixed_layout);
        Animation fadeInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_cross_in_300);
        fadeInAnim.setAnimationListener(new FadeInAnimationListener(this));
        contentLayout.startAnimation(fadeInAnim);
    }
}
