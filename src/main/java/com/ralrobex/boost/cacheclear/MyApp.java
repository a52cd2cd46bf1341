package com.ralrobex.boost.cacheclear;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Process;
import android.os.StrictMode;

import base.android.app.BaseApplication;
import base.android.view.SwiftCleaner;
import base.util.AppSettings;
import base.util.UserActionPrefs;
import base.util.stats.StatsReporter;
import base.util.storage.ScanType;

import com.ralrobex.boost.cacheclear.boost.AssistService;
import com.ralrobex.boost.cacheclear.boost.AutoBoostService;
import com.ralrobex.boost.cacheclear.boost.BoostReminder;
import com.ralrobex.boost.cacheclear.clean.database.CleanDbHelper;
import com.ralrobex.boost.cacheclear.clean.leftover.LeftoverDatabase;
import com.ralrobex.boost.cacheclear.clean.leftover.LeftoverPaths;
import com.ralrobex.boost.cacheclear.command.AppStateChecker;
import com.ralrobex.boost.cacheclear.config.AppConfig;
import com.ralrobex.boost.cacheclear.d.CrashHandler;
import com.ralrobex.boost.cacheclear.lockscreen.LockScreenService;
import com.ralrobex.boost.cacheclear.notification.NotificationHelper;
import com.ralrobex.boost.cacheclear.reminder.ReminderAlarm;
import com.ralrobex.boost.cacheclear.receiver.PackageEventReceiver;
import com.ralrobex.boost.cacheclear.receiver.ScreenEventReceiver;
import com.ralrobex.boost.cacheclear.receiver.ScreenOffReceiver;
import com.ralrobex.boost.cacheclear.service.PrivacyService;
import com.ralrobex.boost.cacheclear.skin.CheckBoxSkinApplier;
import com.ralrobex.boost.cacheclear.skin.IconicsBackgroundColorApplier;
import com.ralrobex.boost.cacheclear.skin.IconicsColorApplier;
import com.ralrobex.boost.cacheclear.skin.ProgressBarDrawableApplier;
import com.ralrobex.boost.cacheclear.skin.ProgressBarIndeterminateApplier;
import com.ralrobex.boost.cacheclear.skin.ProgressWheelColorApplier;
import com.iconics.IconFontManager;
import com.manager.loader.ThemeLoader;
import com.manager.skin.SkinAttrRegistry;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class MyApp extends BaseApplication {

    private static final String TAG = MyApp.class.getSimpleName();

    public boolean isReady;
    int retryCount = 0;
    public static boolean isPromptEnabled = true;
    /**
     * Set true near the end of onCreate. SplashActivity clears it, so only the first splash after
     * the process starts sees it true.
     */
    public static boolean appCreated = false;
    public boolean isLowBatteryAlerted;
    public float rating = 0;
    public boolean isEnabled = true;
    public String processName;
    /**
     * Created in onCreate before the database checks; getPrefs returns null until then.
     */
    private AppPreferences prefs;

    /**
     * Receives screen-on, battery and power connection broadcasts once registerScreenReceiver
     * registers it.
     */
    private BroadcastReceiver userPresentReceiver = new PowerStateReceiver(this);
    private ScreenOffReceiver screenOffReceiver;

    /**
     * Acts only when the low battery notification setting is on (default true). It then cancels
     * notification 10084 and stores the current time as low_battery_show_time.
     */
    void checkLowBattery(Intent intent) {
        String lowBatteryStr = getAppContext().getString(
                R.string.settings_pref_enable_lowbattery_notification_key);
        if (AppSettings.getBooleanSetting(getAppContext(), lowBatteryStr, true)) {
            NotificationHelper.cancelNotification(getAppContext(), 10084);
            AppSettings.putLong2(getAppContext(), "low_battery_show_time",
                    System.currentTimeMillis());
        }
    }

    /**
     * Finds the current process name by matching Process.myPid() against the running app process
     * list. Returns null when no entry matches or when anything throws, such as on a null list.
     */
    final String getProcessName(Context context) {
        String processName = null;
        try {
            ActivityManager am = ((ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE));
            int myPid = Process.myPid();
            // get all active processes list
            List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
            Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();
            ActivityManager.RunningAppProcessInfo info;

            while (i.hasNext()) {
                info = i.next();
                if (info == null) {
                    continue;
                }

                if (info.pid == myPid) {
                    processName = info.processName;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return processName;
    }

    /**
     * From API 26 the service is started with startForegroundService. A start that throws is
     * reported as a stats event instead of crashing startup.
     */
    final void startPrivacyService() {
        Intent si = new Intent();
        si.setClass(getApplicationContext(), PrivacyService.class);
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                startForegroundService(si);
            } else {
                startService(si);
            }
        } catch (Exception err) {
            StatsReporter.report(getAppContext(), "privacy_service_start_excp");
        }
    }

    /**
     * Asks the reminder alarm to check the boost reminder and the WhatsApp scan reminder; onCreate
     * calls this only for activated installs.
     */
    private void scheduleReminder() {
        ReminderAlarm re = ReminderAlarm.getInstance(getAppContext());
        re.checkReminder(BoostReminder.TAG);
        re.checkWhatsAppReminder("WhatsAppScanManage");
    }

    /**
     * Initializes the icon font library, then registers the SwiftCleaner font. Any failure is
     * swallowed, so startup goes on without the font.
     */
    private void initThirdParty() {
        try {
            // 图标库初始化
            IconFontManager.init(getApplicationContext());
            IconFontManager.registerFont(new SwiftCleaner());
        } catch (Throwable e) {

        }
    }


    /**
     * Class.forName loads and statically initializes each named class now. Both lookups share one
     * try, so a failure on the first one skips the second.
     */
    private void preloadClasses() {
        try {
            Class.forName("android.os.AsyncTask");
            Class.forName("com.android.webview");
        } catch (Throwable e) {
        }

    }

    /**
     * One-time setup on API 26 and above, guarded by the is_init_channel flag. It creates three
     * channels, two silent and the boost channel with sound, and deletes channel_first if it
     * exists.
     */
    private void createNotificationChannels() {
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                if (!UserActionPrefs.getInstance(getApplicationContext())
                        .getBoolean("is_init_channel", false)) {
                    NotificationManager notificationManager = (NotificationManager) getApplicationContext()
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    NotificationHelper.createSilentChannel("channel_1",
                            getString(R.string.notification_channel_junk),
                            notificationManager);
                    NotificationHelper.createSoundChannel("channel_2",
                            getString(R.string.notification_channel_boost),
                            notificationManager);
                    NotificationHelper.createSilentChannel("channel_3",
                            getString(R.string.notification_channel_other),
                            notificationManager);

                    NotificationChannel channel1 = notificationManager
                            .getNotificationChannel("channel_first");
                    if (channel1 != null) {
                        notificationManager.deleteNotificationChannel(channel1
                                .getId());
                    }

                    // The flag is saved only after every step has succeeded, so an exception
                    // leaves it false and the whole setup runs again on the next launch.
                    UserActionPrefs.getInstance(getApplicationContext())
                            .saveBoolean("is_init_channel", true);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Registers the power state receiver for screen on, battery changes and charger plug or
     * unplug; it is reached through loadSettings. Battery changes are sticky broadcasts, so the
     * receiver is sent the current battery intent at once.
     */
    private void registerScreenReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        registerReceiver(userPresentReceiver, intentFilter);
    }

    /**
     * On API 26 and above, registers the user-present receiver and the package add and remove
     * receivers at runtime; below 26 it registers nothing.
     */
    private void registerReceivers(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            IntentFilter userPresentFilter = new IntentFilter(
                    Intent.ACTION_USER_PRESENT);
            IntentFilter packageFilter = new IntentFilter(
                    Intent.ACTION_PACKAGE_REMOVED);
            IntentFilter installFilter = new IntentFilter(
                    Intent.ACTION_PACKAGE_ADDED);
            // Package broadcasts carry a package: data URI, so without this scheme the filters
            // would match nothing.
            packageFilter.addDataScheme("package");
            installFilter.addDataScheme("package");
            // Each registration is wrapped so that a failure does not abort startup. The two
            // package receivers share one try, so if the first one fails the second is skipped.
            try {
                ScreenEventReceiver screenEventReceiver = new ScreenEventReceiver();
                context.registerReceiver(screenEventReceiver,
                        userPresentFilter);
            } catch (Exception e) {
            }
            try {
                context.registerReceiver(new PackageEventReceiver(), packageFilter);
                context.registerReceiver(new PackageEventReceiver(), installFilter);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reads the popup setting (default true) into the static isPromptEnabled, starting or stopping
     * LockScreenService with it, then registers the screen receiver.
     */
    public void loadSettings() {
        LockScreenService.setEnabled(this, AppSettings.getBooleanSetting(getAppContext(),
                getString(R.string.settings_pref_popup_key), true));
        registerScreenReceiver();
    }

    /**
     * Maps each skin attribute name to the applier that recolors it, then initializes the theme
     * loader and loads the skin plugin. Installs that are not activated are reset to the default
     * skin.
     */
    private void initSkins() {
        SkinAttrRegistry.register("iiv_background_color",
                new IconicsBackgroundColorApplier());
        SkinAttrRegistry.register("iiv_color", new IconicsColorApplier());
        SkinAttrRegistry.register("matProg_barColor",
                new ProgressWheelColorApplier());
        SkinAttrRegistry.register("progressDrawable",
                new ProgressBarDrawableApplier());
        SkinAttrRegistry.register(
                "indeterminateDrawable",
                new ProgressBarIndeterminateApplier());
        SkinAttrRegistry.register("button", new CheckBoxSkinApplier());
        ThemeLoader.getInstance().init(this);
        ThemeLoader.getInstance().loadSkinPlugin();
        if (!AppStateChecker.isActivated(getAppContext())) {
            ThemeLoader.getInstance().restoreDefaultSkin();
        }
    }

    /**
     * Starts a copy of the leftover database when its file is missing or the stored
     * leftover_version is below LeftoverDatabase.dbVersion. For example, a stored 0 (never copied)
     * against a dbVersion of 3 triggers a copy. The new version is stored before the copy thread
     * starts.
     */
    private void checkLeftoverDb() {
        String path = LeftoverPaths.filePathDbPath;
        File file = new File(path);
        AppPreferences prefs = getPrefs();
        int version = prefs.getInt("leftover_version", 0);
        if (!file.exists() || version < LeftoverDatabase.dbVersion) {
            prefs.put("leftover_version", LeftoverDatabase.dbVersion);
            new LeftoverFileCopyThread(this).start();
        }
    }

    /**
     * Same check for the clean database, using the file at dbPath plus dbName and the stored
     * cleandb_version.
     */
    private void checkCleanDb() {
        String path = CleanDbHelper.dbPath + CleanDbHelper.dbName;
        File file = new File(path);
        AppPreferences prefs = getPrefs();
        int dbVersion = prefs.getInt("cleandb_version", 0);
        if (!file.exists() || dbVersion < CleanDbHelper.dbVersion) {
            prefs.put("cleandb_version", CleanDbHelper.dbVersion);
            new CleanDbCopyThread(this).start();
        }
    }

    /**
     * Returns the package of the top activity in the most recent task, or an empty string when
     * getRunningTasks returns no task.
     */
    final String getTopPackageName() {
        String topPackageName = "";
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
        if (runningTaskInfo.size() > 0) {
            ActivityManager.RunningTaskInfo task = runningTaskInfo.get(0);
            ComponentName componentName = task.topActivity;
            topPackageName = componentName.getPackageName();
        }
        return topPackageName;
    }

    public AppPreferences getPrefs() {
        return prefs;
    }

    /**
     * Captures the current default uncaught exception handler, hands it to a new CrashHandler and
     * registers that handler; any failure is ignored.
     */
    private void installCrashHandler() {
        try {
            Thread.UncaughtExceptionHandler previousHandler = Thread
                    .getDefaultUncaughtExceptionHandler();
            new CrashHandler(getApplicationContext(), previousHandler)
                    .register();
        } catch (Throwable e) {

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Installed first so that crashes in the rest of startup reach it.
        installCrashHandler();
        ScanType.init(this);
        preloadClasses();
        initThirdParty();
        createNotificationChannels();
        initSkins();

        // Must come before checkCleanDb and checkLeftoverDb, which read and write through
        // getPrefs.
        prefs = new AppPreferences(this);

        checkCleanDb();

        checkLeftoverDb();

        // Kept in a static field of PrivacyService. When it is true the privacy service starts and
        // the auto-boost start below is skipped.
        PrivacyService.isProtectionEnabled = AppConfig.getInstance(this)
                .isOpen();
        if (PrivacyService.isProtectionEnabled) {
            startPrivacyService();
        }

        // Auto-run setting, default true, also stored in a static field of AutoBoostService.
        AutoBoostService.enabled = AppSettings.getBooleanSetting(
                getAppContext(), getString(R.string.settings_pref_auto_run_key),
                true);

        if (!PrivacyService.isProtectionEnabled) {
            if (AutoBoostService.enabled) {
                toggleBoostService(getApplicationContext(), true);
            }
        }

        // Job 1234 runs CheckService; each run's callback schedules the next.
        CheckService.scheduleJob(this);

        // API 33 and above accept a receiver flag; RECEIVER_NOT_EXPORTED stops other apps from
        // delivering the kill action.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(new ProcessKillReceiver(this), new IntentFilter(
                    "com.ralrobex.boost.cacheclear.kill"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(new ProcessKillReceiver(this), new IntentFilter(
                    "com.ralrobex.boost.cacheclear.kill"));
        }

        // Kept in a field; the receiver registers itself with the application context.
        screenOffReceiver = new ScreenOffReceiver();
        screenOffReceiver.register(getApplicationContext());

        loadSettings();

        // Activated installs also get the runtime receivers and the reminders. On API 26 and above
        // they also get a StrictMode VM policy built with no checks, which replaces any earlier VM
        // policy.
        if (AppStateChecker.isActivated(getAppContext())) {
            registerReceivers(this);
            scheduleReminder();

            if (Build.VERSION.SDK_INT >= 26) {
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            }
        }

        appCreated = true;

        // first_start is written only while it is unset (0), so it keeps the time of the first
        // launch.
        if (AppSettings.getLong2(getAppContext(), "first_start",
                0L) == 0L) {
            AppSettings.putLong2(getAppContext(), "first_start",
                    System.currentTimeMillis());
        }
    }

    /**
     * Starts or stops the auto-boost service on API 26 and above only; on lower versions the call
     * does nothing. A start is skipped while AutoBoostService.running is true, and a stop also
     * stops AssistService. Failures are swallowed.
     */
    public static void toggleBoostService(Context context, boolean start) {
        if (Build.VERSION.SDK_INT >= 26) {
            Intent si = null;
            try {
                si = new Intent(context, AutoBoostService.class);
                if (start) {
                    if (!AutoBoostService.running) {
                        context.startService(si);
                    }
                } else {
                    context.stopService(new Intent(context, AssistService.class));
                    context.stopService(si);
                }
            } catch (Exception localException) {

            }
        }
    }
}
