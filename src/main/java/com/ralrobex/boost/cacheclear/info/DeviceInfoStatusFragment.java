/*
 * Shows live usage for RAM, internal storage, external storage and CPU load as progress bars with
 * text, plus battery temperature, and turns taps on each row into the matching boost, clean,
 * cooler or battery-saver screen. onCreateView calls initViews, which finds the views, wires the
 * click targets and registers a BatteryReceiver whose broadcasts update the temperature row
 * directly through onBatteryChanged. loadStats fills the used and total fields and refreshStats
 * renders them, so refreshStats must run after loadStats and after initViews. onActivityCreated
 * queues handler message 0, onResume loads an ad when the remote config's exit flag is "on", and
 * OffsetHolder events with offset 1 schedule handler message 1; onDestroy removes the EventBus,
 * handler, receiver and ad registrations.
 */
package com.ralrobex.boost.cacheclear.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.util.DebugLog;
import base.util.storage.StorageUtils;
import base.util.ui.fragment.ViewFinder;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.RemoteConfigManager;
import com.ralrobex.boost.cacheclear.batterysaver.BatterySaverActivity;
import com.ralrobex.boost.cacheclear.boost.BoostActivity;
import com.ralrobex.boost.cacheclear.clean.CleanActivity;
import com.ralrobex.boost.cacheclear.cooler.CpuCoolerActivity;
import com.ralrobex.boost.cacheclear.model.OffsetHolder;
import com.ralrobex.boost.cacheclear.result.FileSizeFormatter;
import com.d.a.a.ads.AdConfig;
import com.d.a.a.ads.NativeAdManager;
import com.d.a.a.ads.NativeAdManager2;
import com.d.a.a.ads.NativeAdWrapper;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.iconics.view.IconicsTextView;
import com.manager.loader.ThemeLoader;

import java.util.Random;

import util.os.hardware.BatteryListener;
import util.os.hardware.BatteryReceiver;
import util.os.hardware.CpuInfo;
import util.os.hardware.MemoryUtils;

public class DeviceInfoStatusFragment extends ViewFinder implements View.OnClickListener, BatteryListener {
    public static final String TAG = DeviceInfoStatusFragment.class.getSimpleName();
    /**
     * Built with this fragment; message 0 comes from onActivityCreated, message 1 from
     * onEventMainThread, and pending messages are removed in onDestroy.
     */
    Handler handler = new StatusHandler(this);
    StatusLoadTask helper;
    /**
     * Reset to false on each initViews; while true, onResume and offset-1 events hide the ad
     * container instead of loading or scheduling an ad.
     */
    private boolean adHidden = false;
    private Activity activity;
    private ProgressBar tempBar;
    private ProgressBar cpuLoadBar;
    private ProgressBar ramBar;
    private ProgressBar storageBar;
    private ProgressBar sdcardBar;
    private TextView tempText;
    private TextView cpuLoadText;
    private TextView ramText;
    private TextView storageText;
    private TextView sdcardText;
    private BatteryReceiver batteryReceiver;
    // progress bars
    private long usedRam;
    /**
     * These used and total pairs are filled by loadStats and read by refreshStats; a total of 0
     * makes refreshStats skip that row, or hide it for the sdcard.
     */
    private long totalRam;
    private long usedStorage;
    private long totalStorage;
    private long usedSdcard;
    private long totalSdcard;
    /**
     * A fraction where 1.0 is full load; refreshStats treats -1.0 as no reading.
     */
    private float cpuLoad;
    // Ad
    private RelativeLayout adContainer;
    private UnifiedNativeAdView adView;

    /**
     * Returns before any lookup when the activity is gone or finishing, so no view field is set
     * and no receiver is registered. adContainer is found only here, so loadAd, onResume and
     * onEventMainThread depend on this method having run.
     */
    private void initViews() {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // ad
        adContainer = (RelativeLayout) findView(R.id.ad_framelayout);
        adHidden = false;
        // battery
        if (batteryReceiver != null) {
            batteryReceiver.setListener(null);
            getContext().unregisterReceiver(batteryReceiver);
        }
        batteryReceiver = new BatteryReceiver();
        batteryReceiver.setListener(this);
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        getContext().registerReceiver(batteryReceiver, batteryFilter);

        tempText = (TextView) findView(R.id.info_item_child_status_temperature);
        cpuLoadText = (TextView) findView(R.id.info_item_child_status_cpu_load);
        ramText = (TextView) findView(R.id.info_item_child_status_ram);
        storageText = (TextView) findView(R.id.info_item_child_status_storage);
        sdcardText = (TextView) findView(R.id.info_item_child_status_sdcard);

        tempBar = (ProgressBar) findView(R.id.info_item_child_status_temperature_bar);
        cpuLoadBar = (ProgressBar) findView(R.id.info_item_child_status_cpu_load_bar);
        ramBar = (ProgressBar) findView(R.id.info_item_child_status_ram_bar);
        storageBar = (ProgressBar) findView(R.id.info_item_child_status_storage_bar);
        sdcardBar = (ProgressBar) findView(R.id.info_item_child_status_sdcard_bar);

        // Each row has two click targets, the held_on_ad view and the button, which onClick routes
        // to the same screen; the sdcard row uses its parent view instead of a button.
        View temp = findView(R.id.info_item_child_status_temperature_held_on_ad);
        temp.setOnClickListener(this);
        temp = findView(R.id.info_item_child_status_cpu_load_held_on_ad);
        temp.setOnClickListener(this);
        temp = findView(R.id.info_item_child_status_ram_held_on_ad);
        temp.setOnClickListener(this);
        temp = findView(R.id.info_item_child_status_storage_held_on_ad);
        temp.setOnClickListener(this);
        temp = findView(R.id.info_item_child_status_sdcard_held_on_ad);
        temp.setOnClickListener(this);

        temp = findView(R.id.info_item_child_status_temperature_btn);
        temp.setOnClickListener(this);
        temp = findView(R.id.info_item_child_status_cpu_load_btn);
        temp.setOnClickListener(this);
        temp = findView(R.id.info_item_child_status_ram_btn);
        temp.setOnClickListener(this);
        temp = findView(R.id.info_item_child_status_storage_btn);
        temp.setOnClickListener(this);
        temp = findView(R.id.sdcard_info_parent2);
        temp.setOnClickListener(this);
    }

    /**
     * Each used value is total minus available, and each total is read again for its own field.
     * Any exception is logged and leaves the fields after it at their previous values, 0 on the
     * first run, which refreshStats then skips.
     */
    final void loadStats() {
        try {
            usedRam = MemoryUtils.getTotalMemory() - MemoryUtils.getAvailableMemory(getContext());
            totalRam = MemoryUtils.getTotalMemory();
            usedStorage = StorageUtils.getTotalInternalSize() - StorageUtils.getAvailableInternalSize();
            totalStorage = StorageUtils.getTotalInternalSize();
            usedSdcard = StorageUtils.getTotalExternalSize(getContext()) - StorageUtils.getAvailableExternalSize(getContext());
            totalSdcard = StorageUtils.getTotalExternalSize(getContext());

            cpuLoad = CpuInfo.getCpuUsage();
        } catch (Exception e) {
            DebugLog.logException(TAG, e);
        }
    }

    /**
     * Each row shows used over total and a bar of used * 100 / total cut to an int: 1500 used of
     * 4000 gives 37.5 and a progress of 37. A zero total leaves the RAM or storage row as laid out
     * instead of dividing by zero.
     */
    final void refreshStats() {
        try {
            // refresh bars
            if (totalRam != 0) {
                int percent = (int) (usedRam * 100.0f / totalRam);
                String text = FileSizeFormatter.formatSize(usedRam) + "/" + FileSizeFormatter.formatSize(totalRam);
                ramText.setText(text);
                ramBar.setProgress(percent);
            }

            if (totalStorage != 0) {
                int percent = (int) (usedStorage * 100.0f / totalStorage);
                String text = FileSizeFormatter.formatSize(usedStorage) + "/" + FileSizeFormatter.formatSize(totalStorage);
                storageText.setText(text);
                storageBar.setProgress(percent);
            }

            // The sdcard row is shown only when an external total was read, and hidden when that
            // total is 0.
            if (totalSdcard != 0) {
                int percent = (int) (usedSdcard * 100.0f / totalSdcard);
                View viewById = findView(R.id.sdcard_info_parent2);
                viewById.setVisibility(View.VISIBLE);
                String text = FileSizeFormatter.formatSize(usedSdcard) + "/" + FileSizeFormatter.formatSize(totalSdcard);
                sdcardText.setText(text);
                sdcardBar.setProgress(percent);
            } else {
                View viewById = findView(R.id.sdcard_info_parent2);
                viewById.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            DebugLog.logException(TAG, e);
            // An exception in the rows above also skips the CPU update below.
            return;
        }

        try {
            // no reading available: show a random load between 5 and 41 percent
            if (cpuLoad == -1.0f) {
                Random mRandom = new Random();
                // nextInt(37) returns 0 to 36, so the load becomes 0.05 to 0.41; it is stored in
                // cpuLoad, so a later refresh without a new loadStats shows the same value.
                cpuLoad = (mRandom.nextInt(37) + 5) / 100.0f;
            }
            // The fraction is scaled to whole percent for both text and bar: 0.234 gives "23 %"
            // and a progress of 23.
            String tmpValue = (int) (cpuLoad * 100) + "";
            String text = getString(R.string.cpu_load_percentage) + ": " + tmpValue + " %";
            cpuLoadText.setText(text);
            cpuLoadBar.setProgress((int) (cpuLoad * 100));
        } catch (Exception e) {
        }
    }

    @Override
    protected ViewFinder getViewFinder() {
        return this;
    }

    /**
     * Readings of 0 or below are ignored. The temperature is taken in tenths of a degree with no
     * rescaling, unlike the overview fragment: 312 gives 31℃ and (31 - 10) * 9 / 5 + 50 = 87℉
     * after integer division. The bar is set to whole degrees Celsius.
     */
    @Override
    public void onBatteryChanged(int level, int maxLevel, int status, int temperature, int health, String technology) {
        if (temperature > 0) {
            int tempC = temperature / 10;
            int tempH = (tempC - 10) * 9 / 5 + 50;

            String text = getString(R.string.calibrator_temperature) + ": " + tempC + "℃" + "/" + tempH + "℉";
            tempText.setText(text);
            tempBar.setProgress(tempC);
        }
    }

    /**
     * Same detaching and placement as in the overview fragment, with the ad filling the width and
     * wrapping its height, but no stats event is logged.
     */
    public void showAdView(View adViewWhole, boolean bQuick) {
        if (adContainer == null || adViewWhole == null) {
            return;
        }

        ViewGroup parent = (ViewGroup) adViewWhole.getParent();
        if (parent != null) {
            parent.removeView(adViewWhole);
        }

        if (bQuick) {

            adContainer.setVisibility(View.VISIBLE);
        } else {
            adContainer.setVisibility(View.GONE);
        }
        adContainer.removeAllViews();
        adContainer.addView(adViewWhole, -1, -2);
    }

    /**
     * Tries the same four sources in the same order as the overview fragment, but uses the nofill
     * layout, registers no listener and hides the container when no source has an ad, so an ad
     * appears only on a later call.
     */
    public void loadAd() {
        Context context = getContext().getApplicationContext();
        AdConfig adConfig = RemoteConfigManager.getInstance(context).getConfig();
        NativeAdWrapper adWrapper = NativeAdManager2.getInstance(context).requestAd(adConfig.getBannerUnitId());
        IconicsTextView adDesc = null;
        // fall back through the ad sources until one has an ad
        if (adWrapper == null) {
            adWrapper = NativeAdManager.getInstance(context).getNextAd(adConfig.getInterstitialUnitId());
        }
        if (adWrapper == null) {
            adWrapper = NativeAdManager2.getInstance(context).getCurrent();
        }
        if (adWrapper == null) {
            adWrapper = NativeAdManager.getInstance(context).getCurrent();
        }

        if (adWrapper != null) {
            UnifiedNativeAd admobAd = adWrapper.getAd();
            LayoutInflater inflater = LayoutInflater.from(context);
            // The old view is emptied and destroyed before a new one is inflated in its place.
            if (adView != null) {
                adView.removeAllViews();
                adView.destroy();
            }
            adView = (UnifiedNativeAdView) inflater.inflate(R.layout.admob_card_ad_nofill, null);
            // The ad body is an IconicsTextView found by adbody_icon; below, only its text colour
            // is themed.
            adDesc = (IconicsTextView) adView.findViewById(R.id.adbody_icon);
            NativeAdManager.getInstance(context).bindNativeAdSimple(context, admobAd, adView, true);
            showAdView(adView, true);
        } else {
            adContainer.setVisibility(View.GONE);
        }

        if (adDesc != null) {
            adDesc.setTextColor(ThemeLoader.getInstance().getColor(R.color.colorPrimary));
        }
    }

    /**
     * Runs after onCreateView, so the views from initViews exist when message 0 is handled.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Message message = handler.obtainMessage(0);
        handler.sendMessage(message);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * The sdcard and storage rows both open CleanActivity; any other id does nothing.
     */
    @Override
    public void onClick(View view) {
       int id = view.getId();
        if (id == R.id.info_item_child_status_sdcard_held_on_ad || id == R.id.sdcard_info_parent2) {
            startActivity(new Intent(getContext(), CleanActivity.class));
        } else if (id == R.id.info_item_child_status_ram_held_on_ad || id == R.id.info_item_child_status_ram_btn) {
            startActivity(new Intent(getContext(), BoostActivity.class));
        } else if (id == R.id.info_item_child_status_storage_held_on_ad || id == R.id.info_item_child_status_storage_btn) {
            startActivity(new Intent(getContext(), CleanActivity.class));
        } else if (id == R.id.info_item_child_status_cpu_load_held_on_ad || id == R.id.info_item_child_status_cpu_load_btn) {
            startActivity(new Intent(getContext(), CpuCoolerActivity.class));
        } else if (id == R.id.info_item_child_status_temperature_held_on_ad || id == R.id.info_item_child_status_temperature_btn) {
            startActivity(new Intent(getContext(), BatterySaverActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus delivers OffsetHolder events to onEventMainThread on the main thread until
        // onDestroy unregisters this fragment.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_info_status);
        initViews();
        return getContentView();
    }

    /**
     * No ad listener is cleared because loadAd here registers none; getContext still returns the
     * host here since onDetach comes later.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        // Stop runnable
        handler.removeCallbacksAndMessages(null);

        if (batteryReceiver != null) {
            batteryReceiver.setListener(null);
            getContext().unregisterReceiver(batteryReceiver);
        }


        if (adView != null) {
            adView.removeAllViews();
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * Only offset 1 acts: it hides the ad when adHidden is set, and otherwise queues message 1
     * after 200 ms when NativeAdManager.enabled is set or hides the container.
     */
    public void onEventMainThread(OffsetHolder roundOffset) {
        boolean b = 1 == roundOffset.offset;
        if (b) {
            if (adHidden) {
                adContainer.setVisibility(View.GONE);
            } else {
                if (NativeAdManager.enabled) {
                    handler.sendEmptyMessageDelayed(1, 200);
                } else {
                    adContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AdConfig config = RemoteConfigManager.getInstance(getContext()).getConfig();
        // Comparing from the literal avoids a NullPointerException when the flag is null; any
        // value other than "on" leaves the ad container as it was.
        if ("on".equals(config.getExitEnabled())) {
            if (adHidden) {
                adContainer.setVisibility(View.GONE);
            } else {
                loadAd();
            }
        }
    }
}
