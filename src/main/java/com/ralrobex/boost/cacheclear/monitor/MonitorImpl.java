/*
 * Singleton app-lock engine. Each check call finds the foreground package and decides whether to
 * post a show or remove message to MonitorHandler, which calls showLockView or remove on the
 * handler's looper. getViewClass and getManagerClass pick the lock window class and a window
 * manager object, taken either from a signature-matched theme package or from built-in classes.
 * Every window call goes to that manager through reflection. onCreate must run first: it loads the
 * locked packages, the launcher packages and the grace map that check uses. onStart, open and
 * close toggle mIsRunning and create or drop the MonitorThread.
 */
package com.ralrobex.boost.cacheclear.monitor;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ralrobex.boost.cacheclear.appmonitor.PasswordManager;
import com.ralrobex.boost.cacheclear.db.AppLockDao;
import com.ralrobex.boost.cacheclear.config.AccessChecker;
import com.ralrobex.boost.cacheclear.config.AppConfig;
import com.ralrobex.boost.cacheclear.service.DeviceReceiver;
import com.ralrobex.boost.cacheclear.service.PrivacyService;
import com.ralrobex.boost.cacheclear.window.library.IXWindowManager;
import com.ralrobex.boost.cacheclear.window.library.PatternUnlockWindow;
import com.ralrobex.boost.cacheclear.window.library.PinUnlockWindow;
import com.ralrobex.boost.cacheclear.window.library.ScreenMonitor;
import com.ralrobex.boost.cacheclear.window.library.XWindowManagerImpl;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class MonitorImpl implements MonitorLifecycle, IXWindowManager {
    /**
     * Message codes for MonitorHandler: 1 removes the lock window and 2 shows it for the package
     * in obj; MonitorHandler has no case for 3.
     */
    public static final int MSG_ID_REMOVE = 1;
    public static final int MSG_ID_SHOW = 2;
    public static final int MSG_SHOW_AD = 3;
    /**
     * Uninstaller activity name; before Lollipop, check compares it against the top activity class
     * through mInstallPkg.
     */
    public static final String UNInstalledAppDetails = "com.android.packageinstaller.UninstallerActivity";
    public static final String UNInstalledAppDetails_5 = "com.android.packageinstaller";
    public static final String UNInstalledAppDetails_6 = "com.google.android.packageinstaller";
    /**
     * Single instance, created lazily by getIns.
     */
    public static MonitorImpl mMonitorEng;
    /**
     * Guards mLockPkgs against concurrent add, remove and scan, and some of the writes to
     * mIsRunning.
     */
    public static final Object mLock = new Object();
    public static final Object mAlarmLock=new Object();
    /**
     * Set when a poll finds the device-admin screen but does not show the lock. Cleared when a
     * poll finds any other non-launcher screen whose package differs from mLastLockName.
     */
    private boolean bInAdmin = false;
    private long last_time;
    private ActivityManager mActivityManager;
    /**
     * Maps a package name to the elapsedRealtime at which it was left after an unlock. check drops
     * entries older than mWaitTime and skips locking packages still inside their window.
     */
    private Map<String, Long> mAllowShortExitPkg;
    private Context mContext;
    /**
     * Counts consecutive polls with a launcher on top (homeCount) or another app on top
     * (otherCount). The second such poll in a row ends the current lock session.
     */
    private int homeCount = 0;
    private int otherCount = 0;
    private boolean bCreate = false;
    private String mCurrentThemePkgName = "";
    /**
     * 1 selects the PIN window and 2 the pattern window. Any other value gives the pattern window
     * from a theme but the PIN window from the built-in classes.
     */
    private int mCurrentType = 1;
    private Class<?> mCurrentClass = null;
    /**
     * Package whose lock is currently in effect. When it equals mLastUnlockPkgName the user has
     * unlocked it, and leaving it then earns a grace entry.
     */
    private String mLastLockName;
    private String mLastUnlockPkgName;
    private List<String> mLockPkgs;
    private List<String> mLuncherPkgs;
    /**
     * Window manager class and instance that show, remove and bShow invoke reflectively; both are
     * null until getManagerClass succeeds.
     */
    private Class<?> mManagerClass = null;
    private Object mMangerObj = null;
    public MonitorThread mMonitorThread;
    private PackageManager mPackageManager;
    private String mPkgName;
    private Context mThemeContext;
    /**
     * Grace period in ms. 0 disables grace, and Long.MAX_VALUE (set from a negative config value)
     * keeps entries until the screen turns off.
     */
    private long mWaitTime;
    /**
     * The no-argument Handler binds to the looper of whichever thread first constructs the
     * singleton through getIns.
     */
    private Handler mHandler = new MonitorHandler(this);
    boolean mIsRunning = true;
    long mSleepTime = 300L;
    /**
     * Set by getInstallAppPkg; check compares it with the top activity class only before Lollipop.
     */
    private String mInstallPkg = "";

    /**
     * One poll. Finds the top package, honours grace entries and ends the lock session when the
     * locked app is left. Posts MSG_ID_SHOW for the device-admin screen, this app's CacheActivity,
     * the package installer or any package in mLockPkgs. Uses mLuncherPkgs, mLockPkgs and mPkgName
     * without null checks, so onCreate must have run.
     */
    final void check() {
        int matched;
        String pkgname ="";
        String classname="";
        // From Lollipop only the package is known and classname stays empty. The class-based tests
        // below (recents, device admin, CacheActivity) therefore cannot match on those releases.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){  //5.0以上处理
            pkgname = getTopPkgNameInAndroidL();
        }else{
            ActivityManager.RunningTaskInfo info=getRunningTaskInfo();
            // With no task info (including when getRunningTasks throws), this poll does nothing.
            if(info == null){
                return;
            }

            ComponentName cn=info.topActivity;
            if(cn == null){
                return;
            }
            pkgname = cn.getPackageName();
            classname = cn.getClassName();
        }

        // Grace handling runs only when mWaitTime is positive and entries exist. A package still
        // inside its window skips locking and is marked as both locked and unlocked, so leaving it
        // again renews its entry.
        if ((mWaitTime > 0L) && (mAllowShortExitPkg != null) && (mAllowShortExitPkg.size() > 0)) {
            Iterator<Map.Entry<String, Long>> iterator = mAllowShortExitPkg.entrySet().iterator();
            matched = 0;
            while (iterator.hasNext()) {
                Map.Entry<String, Long> entry = iterator.next();
                String pkg = entry.getKey();
                Long time = entry.getValue();
                // Example with mWaitTime 5000: left at 10000 and seen at 13000 gives 3000, so it
                // stays unlocked; seen at 16000 gives 6000, so the entry is removed and normal
                // locking applies.
                if (SystemClock.elapsedRealtime() - time > mWaitTime) {
                    iterator.remove();
                    continue;
                }
                if (pkgname.equals(pkg)) {
                    matched = 1;
                }
            }
            if (matched != 0) {
                mLastLockName = pkgname;
                mLastUnlockPkgName = pkgname;
                return;
            }
        }

        //桌面或最近任务列表
        if (mLuncherPkgs.contains(pkgname)
                || classname.equals("com.android.systemui.recent.RecentsActivity")) {

            // Launcher or recents on top: the remove message is sent on every such poll, but the
            // session ends only on the second consecutive poll.
            mHandler.sendEmptyMessage(MSG_ID_REMOVE);
            if (homeCount >= 1) {
                homeCount = 0;
                mSleepTime = 300L;

                // Only a package that was actually unlocked (last locked equals last unlocked)
                // gets a grace entry, stamped with the current elapsedRealtime.
                if((!TextUtils.isEmpty(mLastLockName))
                        && (mLastLockName.equals(mLastUnlockPkgName))){
                    if(mAllowShortExitPkg != null){
                        mAllowShortExitPkg.put(mLastUnlockPkgName, SystemClock.elapsedRealtime());
                    }
                    mLastUnlockPkgName = "";
                }
                mLastLockName = "";
            } else {
                homeCount = homeCount + 1;
            }
        } else {
            homeCount = 0;
            // Still in the locked app: the session continues and the other-app counter restarts.
            if (pkgname.equals(mLastLockName)) {
                otherCount = 0;
                mSleepTime = 300L;
            } else {
                // A different app on top for two polls in a row ends the session, in the same way
                // as the launcher branch.
                if (otherCount >= 1) {
                    otherCount = 0;

                    if((!TextUtils.isEmpty(mLastLockName))
                            && (mLastLockName.equals(mLastUnlockPkgName))){
                        if(mAllowShortExitPkg != null){
                            mAllowShortExitPkg.put(mLastUnlockPkgName, SystemClock.elapsedRealtime());
                        }
                        mLastUnlockPkgName = "";
                    }
                    mLastLockName = "";
                } else {
                    otherCount = otherCount + 1;
                }

                // Device-admin activation screen: the lock is shown only while DeviceReceiver is
                // an active admin and bInAdmin is clear; otherwise bInAdmin is set.
                if ("com.android.settings".equals(pkgname)
                        && "com.android.settings.DeviceAdminAdd".equals(classname)) {
                    if (isEnable() && !bInAdmin) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = MSG_ID_SHOW;
                        msg.obj = pkgname;
                        mHandler.sendMessage(msg);
                    } else {
                        bInAdmin = true;
                    }
                } else {
                    bInAdmin = false;

                    // This app's own CacheActivity gets the lock even though it is not in
                    // mLockPkgs; mLastLockName is set later, by showLockView.
                    if (mPkgName.equals(pkgname)
                            && "com.swings.privacysecurity.CacheActivity".equals(classname)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = MSG_ID_SHOW;
                        msg.obj = pkgname;
                        mHandler.sendMessage(msg);
                    } else {
                        // From Lollipop either installer package on top triggers the lock. Before
                        // Lollipop the package must be com.android.packageinstaller and the class
                        // must equal mInstallPkg.
                        if (((Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) &&
                                (UNInstalledAppDetails_5.equals(pkgname) ||
                                        UNInstalledAppDetails_6.equals(pkgname)))
                                ||((Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP) &&
                                UNInstalledAppDetails_5.equals(pkgname) && mInstallPkg.equals(classname))
                                ) {
                            Message msg = mHandler.obtainMessage();
                            msg.what = MSG_ID_SHOW;
                            msg.obj = pkgname;
                            mHandler.sendMessage(msg);
                        } else {
                            // The scan holds mLock because addLock and removeLock change the list.
                            // The first match posts the show message, records the package as the
                            // current session and ends the poll.
                            synchronized (mLock){
                                for (String lockPkg : mLockPkgs) {
                                    if (lockPkg.equals(pkgname)) {
                                        Message msg = mHandler.obtainMessage();
                                        msg.what = MSG_ID_SHOW;
                                        msg.obj = pkgname;
                                        mHandler.sendMessage(msg);
                                        mLastLockName = pkgname;
                                        return;
                                    }
                                }
                            }
                        }

                    }

                }
            }
        }
    }


    /**
     * Lazily creates the singleton. The method is static synchronized, so concurrent first callers
     * get one shared instance.
     */
    public static synchronized MonitorImpl getIns() {
        if (mMonitorEng == null) {
            mMonitorEng = new MonitorImpl();
        }
        return mMonitorEng;
    }

    /**
     * Before Lollipop the value is the uninstaller activity class that check compares with the top
     * class. The later values are package names that check never reads.
     */
    private void getInstallAppPkg() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  //6.0以上
            mInstallPkg = "com.google.android.packageinstaller";
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {   //5.0以上
            mInstallPkg = "com.android.packageinstaller";
        } else {
            mInstallPkg = UNInstalledAppDetails;
        }
    }

    /**
     * Queries daily usage buckets over the last 60 000 ms and returns the package with the latest
     * last-used time, or an empty string when none come back. With stats for A at 1000 and B at
     * 1500 it returns B. Equal times keep the entry that appears later in the list.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private String getTopPkgNameInAndroidL(){
        UsageStatsManager sUsageStatsManager = (UsageStatsManager) mContext.getApplicationContext().
                getSystemService("usagestats");
        long ts = System.currentTimeMillis();
        List<UsageStats> usageStats = sUsageStatsManager.queryUsageStats(
                UsageStatsManager.INTERVAL_DAILY, ts - 1000 * 60, ts);
        if (usageStats != null) {
            SortedMap<Long, UsageStats> mySortedMap = new TreeMap<>();
            for (UsageStats usageStat : usageStats) {
                mySortedMap.put(usageStat.getLastTimeUsed(), usageStat);
            }

            if (mySortedMap != null && !mySortedMap.isEmpty()) {
                return mySortedMap.get(mySortedMap.lastKey()).getPackageName();
            }
        }

        return "";
    }

    /**
     * Loads the locked packages from AppLockDao, using an empty list when the query gives null.
     * Then loads the launcher packages from the package manager and sets the installer name for
     * check.
     */
    private void initData(){
        AppLockDao lockDao = new AppLockDao(mContext);
        lockDao.queryAllLocks();
        mLockPkgs = lockDao.queryLockedPackages();
        if(mLockPkgs == null){
            mLockPkgs = new ArrayList<>();
        }
        mLuncherPkgs = AccessChecker.getLauncherPackages(mPackageManager);

        getInstallAppPkg();
    }

    /**
     * When AppConfig allows grace, reads the exit time, storing a negative value as
     * Long.MAX_VALUE, and starts with an empty grace map. Otherwise sets mWaitTime to 0, which
     * check treats as disabled. Either way, earlier grace entries are discarded.
     */
    private void initExitTime(){
        if(AppConfig.getInstance(mContext).isAllowed()){
            mWaitTime = AppConfig.getInstance(mContext).getExitTime();
            if(mWaitTime < 0){
                mWaitTime = Long.MAX_VALUE;
            }
            if(mAllowShortExitPkg == null){
                mAllowShortExitPkg = new ConcurrentHashMap<String, Long>();
            }else{
                mAllowShortExitPkg.clear();
            }
        }else{
            mWaitTime = 0;
            if(mAllowShortExitPkg != null){
                mAllowShortExitPkg.clear();
            }
        }

    }

    /**
     * True when DeviceReceiver is an active device admin for this app.
     */
    private boolean isEnable() {
        ComponentName name = new ComponentName(mContext, DeviceReceiver.class);
        DevicePolicyManager policyManager = (DevicePolicyManager) mContext.getApplicationContext()
                .getSystemService(Context.DEVICE_POLICY_SERVICE);
        return policyManager.isAdminActive(name);
    }

    private void resetShortExitTime(){
        if(mAllowShortExitPkg != null){
            mAllowShortExitPkg.clear();
        }
    }

    /**
     * Called from MonitorHandler. Does nothing unless a PIN or pattern password is set. Passes the
     * package and its label as intent extras to the manager's show, together with the chosen
     * window class, this monitor and the password manager.
     */
    final void showLockView(String packageName) {
        if (PasswordManager.getInstance(mContext).isHavePinPwd()
                || PasswordManager.getInstance(mContext).bHavePatternPwd()) {
            // Recording the package here covers the CacheActivity, installer and admin cases, for
            // which check does not set mLastLockName.
            mLastLockName = packageName;

            Intent intent = new Intent();
            intent.putExtra("pkgname", packageName);
            String appname = getProgramNameByPackageName(packageName);
            intent.putExtra("appName", appname);

            show(intent, mCurrentClass, this, PasswordManager.getInstance(mContext));
        }
    }

    /**
     * Ignores empty names and calls made before initData has built the list. Duplicates are not
     * checked, so a package added twice needs two removeLock calls.
     */
    public void addLock(String pkg){
        if((!TextUtils.isEmpty(pkg)) && (mLockPkgs != null)){
            synchronized (mLock){
                mLockPkgs.add(pkg);
            }
        }
    }

    /**
     * Asks the window manager reflectively whether its window is showing; reflection failures
     * yield false.
     */
    @Override
    public boolean bShow() {
        boolean ret = false;
        try {
            ret = (Boolean) mManagerClass.getMethod("bShow").invoke(mMangerObj);
        } catch (NoSuchMethodException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
        return ret;
    }

    /**
     * Clears the running flag under mLock and drops the thread reference, so a later open or
     * onStart creates a fresh MonitorThread.
     */
    public void close(){
        synchronized (mLock){
            mIsRunning = false;
            mMonitorThread = null;
        }
    }

    /**
     * If the top running task belongs to this app, starts the home screen in a new task, which
     * brings the launcher to the front.
     */
    public void closeUiProcess() {
        ActivityManager.RunningTaskInfo info=getRunningTaskInfo();
        if(info != null){
            ComponentName cn=info.topActivity;
            if(cn != null){
                String packageName=cn.getPackageName();
                if (packageName.equals(mContext.getPackageName())){
                    Intent i=new Intent(Intent.ACTION_MAIN);
                    i.addCategory(Intent.CATEGORY_HOME);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(i);
                }

            }
        }
    }

    /**
     * Removes any current window first. Then obtains the manager from a static
     * getWindowManager(Context): the built-in XWindowManagerImpl with the app context, or the
     * theme's class loaded through mThemeContext. Called from getViewClass, which sets
     * mThemeContext for a non-empty theme.
     */
    public void getManagerClass(){
        remove();
        try {
            if(TextUtils.isEmpty(mCurrentThemePkgName)){
                mManagerClass = XWindowManagerImpl.class;
                Method getWindowManager = mManagerClass.getMethod("getWindowManager", Context.class);
                mMangerObj = getWindowManager.invoke(null, mContext);
                mThemeContext = null;
            }else{
                String classname = "com.swings.privacysecurity.window.library.XWindowManagerImpl";
                mManagerClass = mThemeContext.getClassLoader().loadClass(classname);
                Method getWindowManager = mManagerClass.getMethod("getWindowManager", Context.class);
                mMangerObj = getWindowManager.invoke(null, mThemeContext);
            }
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
    }

    /**
     * Returns the app's label, or null when the package is not installed.
     */
    public String getProgramNameByPackageName(String packageName) {
        String name = null;
        try {
            name = mPackageManager.getApplicationLabel(mPackageManager.getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return name;
    }

    /**
     * Returns the first entry from getRunningTasks(1), or null if the list is empty or the call
     * throws.
     */
    public ActivityManager.RunningTaskInfo getRunningTaskInfo(){
        ActivityManager.RunningTaskInfo info=null;
        try {
            List<ActivityManager.RunningTaskInfo> list=mActivityManager.getRunningTasks(1);
            if(list != null && list.size()>0){
                info=list.get(0);
            }
        } catch (Exception e) {
        }
        return info;
    }

    /**
     * Picks the lock window class. A theme package is used only when its signature matches this
     * app's. Its PinUnlockWindow or PatternUnlockWindow is then loaded from the theme's code, and
     * a load failure falls back to the built-in class. Ends by rebuilding the window manager to
     * match.
     */
    public void getViewClass() {
        Class<?> viewClass = null;

        mCurrentThemePkgName = AppConfig.getInstance(mContext).getThemePackage();
        if(!TextUtils.isEmpty(mCurrentThemePkgName)
                && mContext.getPackageManager().checkSignatures(mContext.getPackageName(),
                mCurrentThemePkgName) != PackageManager.SIGNATURE_MATCH){
            mCurrentThemePkgName = "";
        }
        if(!TextUtils.isEmpty(mCurrentThemePkgName)){
            try {
                // CONTEXT_INCLUDE_CODE lets the package context's class loader load the theme's
                // classes below.
                mThemeContext = mContext.createPackageContext(mCurrentThemePkgName, Context.CONTEXT_IGNORE_SECURITY
                        | Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_RESTRICTED);
                StringBuilder classname = new StringBuilder();
                classname.append(mCurrentThemePkgName);
                mCurrentType = AppConfig.getInstance(mContext).getUnlockType();
                if (mCurrentType == 1) {
                    classname.append(".window.PinUnlockWindow");
                } else {
                    classname.append(".window.PatternUnlockWindow");
                }

                viewClass = mThemeContext.getClassLoader().loadClass(classname.toString());
            } catch (PackageManager.NameNotFoundException e) {
            } catch (ClassNotFoundException e) {
            }
        }else{
            mThemeContext = null;
        }


        // The built-in fallback uses mCurrentType as it stands; it is re-read from config only in
        // the theme branch above.
        if (viewClass == null) {
            if (mCurrentType == 2) {
                viewClass = PatternUnlockWindow.class;
            } else {
                viewClass = PinUnlockWindow.class;
            }
        }
        mCurrentClass = viewClass;

        getManagerClass();

    }

    public boolean isCreated(){
        return bCreate;
    }

    /**
     * Sets the context, services and mPkgName before getViewClass, initData and check use them.
     * initExitTime then clears the map created here, or discards it when grace is off.
     */
    public void onCreate(Context context) {
        bCreate = true;

        mContext = context.getApplicationContext();

        mAllowShortExitPkg = new ConcurrentHashMap<String, Long>();

        mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        mPackageManager = mContext.getPackageManager();

        mLastLockName = AppConfig.getInstance(mContext).getLastUnlockName();
        mPkgName = context.getPackageName();

        mCurrentType = AppConfig.getInstance(mContext).getUnlockType();
        mCurrentThemePkgName = AppConfig.getInstance(mContext).getThemePackage();
        getViewClass();

        initExitTime();
        initData();

        ScreenMonitor.getIns(context);
    }

    /**
     * Same effect as close, but without taking mLock.
     */
    @Override
    public void onDestory() {
        mIsRunning = false;
        mMonitorThread = null;
    }

    /**
     * Re-reads the grace setting; grace entries already recorded are discarded.
     */
    public void onExitTimeChange(){
        initExitTime();
    }

    /**
     * Turning the screen off ends the current lock session. With an unlimited grace period it also
     * clears every grace entry, while timed entries stay until they expire.
     */
    public void onScreenClose(){
        mLastLockName = "";

        if(mWaitTime == Long.MAX_VALUE){
            resetShortExitTime();
        }
    }

    public void onScreenOpen(){
    }

    /**
     * With protection off, marks the monitor stopped and drops the thread. Otherwise marks it
     * running and starts a MonitorThread only when none is held, so repeated calls do not create a
     * second one.
     */
    public void onStart(){
        if(!PrivacyService.isProtectionEnabled){
            synchronized (mLock){
                mIsRunning = false;
            }
            mMonitorThread = null;
            return;
        }

        synchronized (mLock){
            mIsRunning = true;
        }
        if(mMonitorThread == null){
            mMonitorThread = new MonitorThread(this);
            mMonitorThread.start();
        }
    }

    /**
     * Like onStart without the protection check; here the thread check and start also happen
     * inside mLock.
     */
    public void open(){
        synchronized (mLock){
            mIsRunning = true;
            if(mMonitorThread == null){
                mMonitorThread = new MonitorThread(this);
                mMonitorThread.start();
            }
        }
    }

    /**
     * Hides the lock window through the manager's remove. Does nothing before a manager class is
     * set, and reflection failures are ignored.
     */
    public void remove(){
        if(mManagerClass != null){
            try {
                mManagerClass.getMethod("remove").invoke(mMangerObj);
            } catch (NoSuchMethodException e) {
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    /**
     * Removes one occurrence of the name; ignored for empty names or before initData has built the
     * list.
     */
    public void removeLock(String pkg){
        if((!TextUtils.isEmpty(pkg)) && (mLockPkgs != null)){
            synchronized (mLock){
                mLockPkgs.remove(pkg);
            }
        }
    }

    public void setExitTime(long time){
    }

    /**
     * Forwards to the manager's show(Intent, Class, Object, Object). Reflection failures print a
     * stack trace instead of propagating.
     */
    @Override
    public void show(Intent intent, Class<?> windowClassName, Object pkgmax,
                     Object passwordManager) {
        try {
            mManagerClass.getMethod("show", Intent.class, Class.class, Object.class, Object.class)
                    .invoke(mMangerObj, intent, windowClassName, pkgmax, passwordManager);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a successful unlock in AppConfig and in mLastUnlockPkgName. check compares this with
     * mLastLockName to grant a grace period when the app is left; empty names are ignored.
     */
    public void unlock(String pkg){
        if(!TextUtils.isEmpty(pkg)){
            AppConfig.getInstance(mContext).setLastUnlockName(pkg);
            mLastUnlockPkgName = pkg;
        }
    }

}
