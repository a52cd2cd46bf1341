/*
 * Shows a device information page. Static facts such as screen size, density, refresh rate,
 * Android release, locale properties, manufacturer and model are written straight into their views
 * by initViews. CPU, memory, storage, network, screen, sensor and battery summaries are gathered
 * into string fields by loadDeviceInfo and copied into views by refreshViews, which must run after
 * it. Battery level, temperature, voltage, technology and health arrive through a BatteryReceiver
 * registered in initViews and are written by onBatteryChanged. A native ad is loaded on every
 * resume and, if none is ready, placed later from onAdLoaded, while onDestroy undoes the EventBus,
 * receiver, handler and ad-listener registrations made along the way.
 */
package com.ralrobex.boost.cacheclear.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.storage.StorageManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.util.DebugLog;
import base.util.ViewUtil;
import base.util.stats.StatsReporter;
import base.util.storage.ScanType;
import base.util.storage.StorageUtils;
import base.util.ui.fragment.ViewFinder;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.RemoteConfigManager;
import com.ralrobex.boost.cacheclear.appmanager.AppManagerUtils;
import com.ralrobex.boost.cacheclear.model.OffsetHolder;
import com.ralrobex.boost.cacheclear.result.FileSizeFormatter;
import com.d.a.a.ads.AdConfig;
import com.d.a.a.ads.NativeAdManager;
import com.d.a.a.ads.NativeAdManager2;
import com.d.a.a.ads.NativeAdWrapper;
import com.adsdk.core.lib.callback.NativeAdCallback;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.manager.loader.ThemeLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import util.DeviceInfoLoader;
import util.DeviceUtil;
import util.TimeFormat;
import util.os.hardware.BatteryListener;
import util.os.hardware.BatteryReceiver;
import util.os.hardware.CpuInfo;

/**
 * Acts as its own long-click listener, ad callback and battery listener, so each registration
 * hands over this fragment; onDestroy removes the battery receiver and the ad listener again.
 */
public class DeviceInfoOverviewFragment extends ViewFinder implements View.OnLongClickListener, NativeAdCallback, BatteryListener {
    public static final String TAG = DeviceInfoOverviewFragment.class.getSimpleName();
    TextView modelLabel;
    OverviewLoadTask helper;
    /**
     * Built with a reference to this fragment; message 0 is queued from onActivityCreated and
     * message 1 from onEventMainThread, and anything still pending is dropped in onDestroy.
     */
    Handler handler = new OverviewHandler(this);
    private Activity activity;
    private TextView cpuFreqText;
    private TextView cpuNameText;
    private TextView hardwareText;
    private TextView processorText;
    private TextView uptimeText;
    private TextView networkText;
    private TextView memoryText;
    private TextView storageText;
    private TextView screenText;
    private TextView sensorText;
    private TextView batteryText;
    private TextView manufacturerLabel;
    private TextView batteryHealthText;
    private BatteryReceiver batteryReceiver;
    // Ad
    private RelativeLayout adContainer;
    private UnifiedNativeAdView adView;
    /**
     * True only between a loadAd call that found no ad and either a successful onAdLoaded or
     * onDestroy; onAdLoaded does nothing while it is false.
     */
    private boolean adPending = false;
    /**
     * The fields from here to androidInfo are written only by loadDeviceInfo and read only by
     * refreshViews; until loadDeviceInfo has run they hold 0 or null.
     */
    private float cpuFrequency;
    private String cpuName;
    private String hardware;
    private String processor;
    /**
     * Holds the result of DeviceUtil.getOperatorName, which refreshViews writes into uptimeText.
     */
    private String uptimeInfo;
    private String networkInfo;
    private String memoryInfo;
    private String storageInfo;
    private String screenInfo;
    private String sensorInfo;
    private String batteryInfo;
    /**
     * Holds the text from TimeFormat.getElapsedTimeText, which refreshViews writes into the
     * android version view.
     */
    private String androidInfo;
    /**
     * Read by refreshViews: true shows the apply string in the device information view, false, the
     * default, shows the uninstall string.
     */
    boolean isEnabled;

    /**
     * Calls the hidden StorageManager.getVolumePaths by reflection; if the method is missing, not
     * accessible or throws, the exception is swallowed and null is returned, so callers must check
     * for null as the loop in onLongClick does.
     */
    public static String[] getStoragePaths(Context context) {
        String[] paths = null;
        try {
            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            Method getVolumePaths = StorageManager.class.getMethod("getVolumePaths");
            getVolumePaths.setAccessible(true);
            paths = (String[]) getVolumePaths.invoke(storageManager);
        } catch (Exception e) {
        }
        return paths;
    }

    /**
     * When the activity is gone or finishing it returns before any lookup, leaving every view
     * field null and registering no battery receiver; refreshViews then logs the exception it
     * hits, and onDestroy skips the unregister while batteryReceiver is still null.
     */
    private void initViews() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        cpuFreqText = (TextView) findView(R.id.info_item_child_cpu_frequency);
        cpuNameText = (TextView) findView(R.id.info_item_child_cpu_name);
        hardwareText = (TextView) findView(R.id.info_item_child_hardware);
        processorText = (TextView) findView(R.id.info_item_child_processor);
        TextView screenBrightnessText = (TextView) findView(R.id.info_item_child_screen_brightness);
        screenBrightnessText.setText(DeviceUtil.getBrightnessPercent(activity) + "%");
        TextView screenSizeText = (TextView) findView(R.id.info_item_child_screen_size);
        screenSizeText.setText(DeviceUtil.getScreenSizeText(activity));
        TextView screenDensityText = (TextView) findView(R.id.info_item_child_screen_density);
        // Appending "" turns the int dpi into a String, so the CharSequence overload of setText is
        // used instead of setText(int), which would treat the number as a resource id.
        screenDensityText.setText(TimeFormat.getDpi(getContext()) + "");
        // device refresh rate
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // getRefreshRate returns a float, so a 60 Hz panel reads as "60.0 Hz".
        float refreshRate = display.getRefreshRate();
        TextView screenRefreshRateText = (TextView) findView(R.id.info_item_child_screen_refresh_rate);
        screenRefreshRateText.setText(refreshRate + " Hz");
        // battery
        if (batteryReceiver != null) {
            batteryReceiver.setListener(null);
            getContext().unregisterReceiver(batteryReceiver);
        }
        batteryReceiver = new BatteryReceiver();
        batteryReceiver.setListener(this);
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registered here, and unregistered when the view is recreated or in onDestroy, only when
        // this line was reached.
        getContext().registerReceiver(batteryReceiver, batteryFilter);
        uptimeText = (TextView) findView(R.id.info_item_child_uptime);
        networkText = (TextView) findView(R.id.info_item_child_network);
        //SimState
        int simState = DeviceUtil.getSimState2(getContext());
        // Only states 0 to 5 index R.array.sims, so that array needs at least six entries; any
        // other value, such as a negative one, leaves the view as laid out. The SIM-state view is
        // kept in the field batteryHealthText.
        if (simState >= 0 && simState <= 5) {
            batteryHealthText = (TextView) findView(R.id.info_item_child_battery_health);
            batteryHealthText.setText(getResources().getStringArray(R.array.sims)[simState]);
        }
        TextView androidText = (TextView) findView(R.id.info_item_child_android);
        androidText.setText(Build.VERSION.RELEASE);
        TextView languageText = (TextView) findView(R.id.info_item_child_language);
        // System.getProperty returns null for an unset key, and TextView shows null text as empty.
        languageText.setText(System.getProperty("user.language"));
        TextView encodingText = (TextView) findView(R.id.info_item_child_encoding);
        encodingText.setText(System.getProperty("file.encoding"));
        TextView regionText = (TextView) findView(R.id.info_item_child_region);
        regionText.setText(System.getProperty("user.region"));
        TextView manufacturerText = (TextView) findView(R.id.info_item_child_manufacturer);
        manufacturerText.setText(getString(R.string.manufacturer));
        TextView manufacturerValueText = (TextView) findView(R.id.info_item_child_manufacturer_value);
        // Concatenating "" means a null value would show as the text null instead of being passed
        // to setText.
        manufacturerValueText.setText(Build.MANUFACTURER + "");
        // A long press on the manufacturer label opens the system testing settings, one on the
        // storage label shows the storage diagnostics (onLongClick).
        manufacturerText.setOnLongClickListener(this);
        findView(R.id.info_item_child_storage_paths).setOnLongClickListener(this);
        TextView modelText = (TextView) findView(R.id.info_item_child_model);
        modelText.setText(getString(R.string.device_model));
        TextView modelValueText = (TextView) findView(R.id.info_item_child_model_value);
        modelValueText.setText(Build.MODEL + "");
        memoryText = (TextView) findView(R.id.info_item_child_memory);
        storageText = (TextView) findView(R.id.info_item_child_storage);
        screenText = (TextView) findView(R.id.info_item_child_screen);
        batteryText = (TextView) findView(R.id.info_item_child_battery);
        sensorText = (TextView) findView(R.id.info_item_child_sensor);
        // These two label views are only looked up here; refreshViews later sets brand_label to
        // the device_brand string and manufacturer_label to the device_manufacturer string.
        manufacturerLabel = (TextView) findView(R.id.info_item_child_brand_label);
        modelLabel = (TextView) findView(R.id.info_item_child_manufacturer_label);
    }

    /**
     * Copies the fields filled by loadDeviceInfo into the views found by initViews, so it must run
     * on the main thread and after both. The first exception, for example a null view field after
     * an early return in initViews, is logged and skips every update after it. cpuFrequency is a
     * float, so 1804 reads as "1804.0MHz".
     */
    final void refreshViews() {
        try {
            cpuFreqText.setText(cpuFrequency + "MHz");
            cpuNameText.setText(cpuName);
            hardwareText.setText(hardware);
            processorText.setText(processor);
            uptimeText.setText(uptimeInfo);
            networkText.setText(networkInfo);
            memoryText.setText(memoryInfo);
            storageText.setText(storageInfo);
            screenText.setText(screenInfo);
            batteryText.setText(batteryInfo);
            sensorText.setText(sensorInfo);
            manufacturerLabel.setText(getString(R.string.device_brand));
            // Looked up on each refresh rather than kept from initViews; it shows androidInfo, the
            // elapsed-time text.
            TextView androidVersionText = (TextView) findView(R.id.info_item_child_android_version);
            androidVersionText.setText(androidInfo);
            modelLabel.setText(getString(R.string.device_manufacturer));
            TextView devicevice = (TextView) findView(R.id.info_item_child_device_information);
            String str = isEnabled ? getString(R.string.apply) : getString(R.string.uninstall);
            devicevice.setText(str);
        } catch (Exception e) {
            DebugLog.logException(TAG, e);
        }
    }

    /**
     * Only assigns fields and touches no view; refreshViews must follow to show the values. If any
     * call throws, the exception is logged and every field after it keeps its previous value, null
     * on the first run; a failing getCpuInfo, for example, leaves processor through androidInfo
     * unset.
     */
    final void loadDeviceInfo() {
        try {
            Context context = getContext();
            cpuFrequency = CpuInfo.getCpuFreq2();
            cpuName = CpuInfo.getCpuCoreDescription(getContext());
            Hashtable<String, String> cpuInfo = CpuInfo.getCpuInfo();
            // The keys are looked up exactly as spelled; a key absent from the table gives null,
            // which refreshViews passes on to setText.
            processor = cpuInfo.get("Processor");
            hardware = cpuInfo.get("Hardware");
            uptimeInfo = DeviceUtil.getOperatorName(context);
            networkInfo = DeviceInfoLoader.getNetworkInfo(context);
            memoryInfo = DeviceInfoLoader.getMemoryInfo(context);
            storageInfo = DeviceInfoLoader.getStorageInfo(context);
            screenInfo = DeviceInfoLoader.getScreenInfo(context);
            batteryInfo = DeviceInfoLoader.getBatteryInfo(context);
            sensorInfo = DeviceInfoLoader.getSensorInfo(context);
            androidInfo = TimeFormat.getElapsedTimeText();
        } catch (Exception e) {
            DebugLog.logException(TAG, e);
        }
    }

    private void startLoadTask() {
        new RootStatusTextTask(this).execute(new Void[0]);
    }

    @Override
    protected ViewFinder getViewFinder() {
        return this;
    }

    /**
     * Reads the size of the volume at path through StorageUtils and formats it as text for the
     * diagnostic toasts.
     */
    public String formatPath(String path) {
        return FileSizeFormatter.formatSize(StorageUtils.getSize(path));
    }

    /**
     * The temperature is handled in tenths of a degree Celsius. A reading under 100 is scaled up
     * by ten (35 becomes 350), one over 3000 is scaled down by ten (3500 becomes 350), and values
     * from 100 to 3000 pass unchanged.
     */
    @Override
    public void onBatteryChanged(int level, int maxLevel, int voltage, int temperature, int health, String technology) {
        if (temperature < 100) {
            temperature = temperature * 10;
        } else if (temperature > 3000) {
            temperature = temperature / 10;
        }

        TextView text = (TextView) findView(R.id.info_item_child_battery_level);
        text.setText(level + "%");

        text = (TextView) findView(R.id.info_item_child_battery_temperature);
        // Integer division drops the last digit: 350 gives 35℃, and (35 - 10) * 9 / 5 + 50 gives
        // 95℉, the same as C * 9 / 5 + 32 written with an offset; 318 gives 31℃ and 87℉ after
        // truncation.
        int tempC = temperature / 10;
        int tempH = tempC;
        tempH = (tempH - 10) * 9 / 5 + 50;
        text.setText(tempC + "℃" + "/" + tempH + "℉");

        text = (TextView) findView(R.id.info_item_child_battery_voltage);
        text.setText(voltage + "mV");

        text = (TextView) findView(R.id.info_item_child_battery_technology);
        text.setText(technology + "");

        // Health values 1 to 5 index R.array.health at health - 1, so 2 shows the second entry;
        // any other value leaves the status view unchanged.
        if (health >= 1 && health <= 5) {
            text = (TextView) findView(R.id.info_item_child_battery_status);
            text.setText(getResources().getStringArray(R.array.health)[health - 1]);
        }
    }


    /**
     * A view can have only one parent, so the ad is detached from any previous one before being
     * added. bQuick true shows the container, while false adds the ad but keeps the container
     * hidden. The -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and a stats event is
     * logged on every call that gets past the null check.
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
        StatsReporter.logEvent(getContext(), "system_overview_ad");
    }

    /**
     * Returns true when the absolute and canonical forms of path differ, which happens when
     * resolving links, "." or ".." changes it; if the canonical path cannot be read, it returns
     * false. For "/sdcard" the result is true when that name resolves to a different directory.
     */
    public boolean isSymlink(String path) {
        File file = new File(path);
        try {
            if (!file.getAbsolutePath().equals(file.getCanonicalPath())) {
                return true;
            }
        } catch (IOException e) {
            return false;
        }
        return false;
    }

    /**
     * Tries each ad source in turn. If none has an ad, it sets adPending and registers for
     * callbacks, and onAdLoaded retries from the cache later. adContainer is looked up here, so
     * showAdView and onEventMainThread depend on this having run.
     */
    public void loadAd() {
        // Cleared first so that a pending state from an earlier call does not carry over when an
        // ad is found on this call.
        adPending = false;
        Context context = getContext().getApplicationContext();
        AdConfig adConfig = RemoteConfigManager.getInstance(context).getConfig();
        // The banner-unit request comes first; each later source is tried only while the result is
        // still null.
        NativeAdWrapper adWrapper = NativeAdManager2.getInstance(context).requestAd(adConfig.getBannerUnitId());
        TextView adDesc = null;
        adContainer = (RelativeLayout) findView(R.id.ad_framelayout);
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
            // The previous ad view is destroyed before a new one replaces it, since each loadAd or
            // onAdLoaded call inflates a fresh view.
            if (adView != null) {
                adView.destroy();
            }
            // Inflated with no parent; showAdView attaches it to adContainer and makes the
            // container visible.
            adView = (UnifiedNativeAdView) inflater.inflate(R.layout.admob_card_ad_simple, null);
            adDesc = (TextView) adView.findViewById(R.id.adbody);
            NativeAdManager.getInstance(context).bindNativeAdSimple(context, admobAd, adView, true);
            showAdView(adView, true);
        } else {
            // With no ad from any source, this fragment waits for NativeAdManager2's callback;
            // onAdLoaded retries only while adPending is true, and onDestroy clears the listener
            // again.
            adPending = true;
            NativeAdManager2.getInstance(context).setListener(this);
            adContainer.setVisibility(View.GONE);
        }

        // adDesc is set only when an ad view was inflated above, so the theme colour and
        // background apply only to a shown ad.
        if (adDesc != null) {
            adDesc.setTextColor(ThemeLoader.getInstance().getColor(R.color.keyword_text_color));
            ViewUtil.setBackground(adDesc, ThemeLoader.getInstance().getDrawable(R.drawable.ad_download_btn_bg));
        }
    }

    /**
     * Runs the mount command and collects mount points: lines containing "secure" or "asec" are
     * skipped, and of the rest, lines containing "fat" or "fuse" anywhere contribute their second
     * space-separated column, so "/dev/fuse /storage/emulated fuse rw 0 0" gives
     * "/storage/emulated". These are substring tests, so "vfat" counts as "fat", and the same path
     * can be added twice. On any error it prints the trace and returns what was collected so far,
     * and the reader is closed and the process destroyed in every case.
     */
    public List<String> getMountedPaths() {
        String dir = null;
        List<String> paths = new ArrayList<String>();
        Process process = null;
        BufferedReader bufferedReader = null;
        try {
            process = Runtime.getRuntime().exec("mount");
            InputStream is = process.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            bufferedReader = new BufferedReader(isr);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains("secure"))
                    continue;
                if (line.contains("asec")) continue;

                if (line.contains("fat")) {//TF卡
                    String columns[] = line.split(" ");
                    // A line with no space splits into a single column and adds nothing.
                    if (columns != null && columns.length > 1) {
                        dir = columns[1];
                        paths.add(dir);
                    }
                } else if (line.contains("fuse")) {//内部存储
                    String columns[] = line.split(" ");
                    if (columns != null && columns.length > 1) {
                        dir = columns[1];
                        paths.add(dir);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return paths;
    }

    /**
     * Runs only while a loadAd call is still waiting and the fragment is added to a live activity.
     * It checks only NativeAdManager2's current ad, the source whose listener loadAd set; if that
     * is still null, adPending stays true and a later callback can try again.
     */
    @Override
    public void onAdLoaded() {
        // ad
        if (adPending && isAdded() == true && activity != null && activity.isFinishing() == false) {
            TextView adDesc = null;
            Context context = activity.getApplicationContext();
            NativeAdWrapper adWrapper = NativeAdManager2.getInstance(context).getCurrent();
            if (adWrapper != null) {
                // Cleared before the ad is shown so that a later callback does not replace the ad
                // just placed.
                adPending = false;
                UnifiedNativeAd admobAd = adWrapper.getAd();
                LayoutInflater inflater = LayoutInflater.from(context);
                if (adView != null) {
                    adView.destroy();
                }
                adView = (UnifiedNativeAdView) inflater.inflate(R.layout.admob_card_ad_simple, null);
                adDesc = (TextView) adView.findViewById(R.id.adbody);
                NativeAdManager.getInstance(context).bindNativeAdSimple(context, admobAd, adView, true);
                showAdView(adView, true);
                if (adDesc != null) {
                    adDesc.setTextColor(ThemeLoader.getInstance().getColor(R.color.keyword_text_color));
                    ViewUtil.setBackground(adDesc, ThemeLoader.getInstance().getDrawable(R.drawable.ad_download_btn_bg));
                }
            }
        }
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdImpression() {
    }

    @Override
    public void onAdFailed() {
    }

    /**
     * onActivityCreated runs after onCreateView, so the views found by initViews exist before
     * message 0 is handled or the status task starts.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Message message = handler.obtainMessage(0);
        handler.sendMessage(message);
        startLoadTask();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment life and unregistered in onDestroy; EventBus delivers
        // OffsetHolder events to onEventMainThread on the main thread.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The content layout must be set before initViews looks up its views.
        setContentLayout(R.layout.fragment_info_overview);
        initViews();
        return getContentView();
    }

    /**
     * onDestroy runs before onDetach, so getContext still returns the host when the receiver is
     * unregistered. Clearing adPending and the NativeAdManager2 listener stops onAdLoaded from
     * placing an ad after this point, and the ad view is emptied and destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (batteryReceiver != null) {
            batteryReceiver.setListener(null);
            getContext().unregisterReceiver(batteryReceiver);
        }
        adPending = false;
        NativeAdManager2.getInstance(getContext()).setListener((NativeAdCallback) null);
        if (adView != null) {
            adView.removeAllViews();
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // initViews and onAdLoaded check activity for null, so it is cleared on detach.
        activity = null;
    }

    /**
     * An event with offset 0 queues handler message 1 after 200 ms when NativeAdManager.enabled is
     * set, or hides the ad container otherwise; other offsets are ignored.
     */
    public void onEventMainThread(OffsetHolder roundOffset) {
        boolean offsetEqualsZero = 0 == roundOffset.offset;
        if (offsetEqualsZero) {
            if (NativeAdManager.enabled) {
                handler.sendEmptyMessageDelayed(1, 200);
            } else {
                adContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Always returns false, so the long press is reported as not consumed.
     */
    @Override
    public boolean onLongClick(View view) {
        try {
            int id = view.getId();
            // Storage diagnostics shown as toasts numbered 0 to 8. The try block around the whole
            // method catches anything thrown here.
            if (id == R.id.info_item_child_storage_paths) {
                // Each diagnostic step shows its result as soon as it is read; "/sdcard" is
                // checked with isSymlink first.
                String path = "/sdcard";
                boolean isSymlink = isSymlink(path);
                Toast.makeText(getContext(), "0 " + path + " ? " + isSymlink, Toast.LENGTH_LONG).show();
                String[] instance = ScanType.getPaths();
                for (int i = 0; i < instance.length; i++) {
                    try {
                        String s = instance[i];
                        new File(s);

                    } catch (Exception e) {
                    }
                }
                // Toasts 1 to 5 are shown only when the SDK level is above 11.
                if (android.os.Build.VERSION.SDK_INT > 11) {
                    File sdState = Environment.getExternalStorageDirectory();
                    String p = sdState + "";
                    Toast.makeText(getContext(), "1 Environment.getExternalStorageDirectory() = " + p, Toast.LENGTH_SHORT).show();
                    String state = Environment.getExternalStorageState();
                    Toast.makeText(getContext(), "2 Environment.getExternalStorageState() = " + state, Toast.LENGTH_SHORT).show();
                    boolean emulated = Environment.isExternalStorageEmulated();
                    Toast.makeText(getContext(), "3 Environment.isExternalStorageEmulated() = " + emulated, Toast.LENGTH_SHORT).show();
                    boolean p1 = Environment.isExternalStorageRemovable();
                    Toast.makeText(getContext(), "4 Environment.isExternalStorageRemovable() = " + p1, Toast.LENGTH_SHORT).show();
                    boolean b = AppManagerUtils.hasSecondaryStorage();
                    Toast.makeText(getContext(), "5 App2sdHelper.isExternalStorageRemovable() = " + b, Toast.LENGTH_SHORT).show();
                }
                // getStoragePaths may return null, so the null test sits in the loop condition and
                // no 6.x toast appears in that case.
                String[] storagePaths = getStoragePaths(getContext());
                for (int i = 0; storagePaths != null && i < storagePaths.length; i++) {
                    String sizeStorage = formatPath(storagePaths[i]);
                    String s = "6." + i + " " + storagePaths[i] + " = " + sizeStorage;
                    Toast.makeText(getContext(), s, Toast.LENGTH_LONG).show();
                }
                // One 7.x toast per entry from getMountedPaths, in the order the mount output
                // listed them.
                List<String> mountList = getMountedPaths();
                for (int i = 0; i < mountList.size(); i++) {
                    String sizeStorage = formatPath(mountList.get(i));
                    String s = "7." + i + " " + mountList.get(i) + " == " + sizeStorage;
                    Toast.makeText(getContext(), s, Toast.LENGTH_LONG).show();
                }
                // A null from getSecondaryStorage throws on toString and ends the method through
                // the outer catch.
                Toast.makeText(getContext(),
                        "8 " + AppManagerUtils.getSecondaryStorage() + " == "
                                + formatPath(AppManagerUtils.getSecondaryStorage().toString()),
                        Toast.LENGTH_LONG).show();
            } else if (id == R.id.info_item_child_manufacturer) {
                // If this settings screen does not exist on the device, startActivity throws and
                // the outer catch prints the trace.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setClassName("com.android.settings", "com.android.settings.TestingSettings");
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this page replaces the previous ad view.
        loadAd();
    }
}
