/*
 * Finds an app that keeps the CPU busy and turns that into a notification. checkAndCoolCpu samples
 * overall CPU load from /proc/stat until high load has been seen often enough. findHighCpuApp then
 * lists running processes or services, drops this app, whitelisted packages and system apps, and
 * samples each one's CPU time twice 200 ms apart. funcCompareCPU picks the busiest; at 30% or more
 * it stores that app's label, package and pid on the helper and posts a CoolerConfig event, which
 * onEventMainThread turns into a notification when the reminder setting is on. The sampling
 * methods sleep, so they must run off the main thread.
 */
package com.ralrobex.boost.cacheclear.cooler;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.SparseArray;

import com.ralrobex.boost.cacheclear.MyApp;
import com.ralrobex.boost.cacheclear.command.ProcessListHelper;
import com.ralrobex.boost.cacheclear.notification.NotificationHelper;
import com.ralrobex.boost.cacheclear.whitelist.WhitelistManager2;

import base.util.AppSettings;
import de.greenrobot.event.EventBus;
import util.ThrottleUtil;
import util.os.hardware.CpuInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CpuCoolerHelper {
    /**
     * Shared instance, created lazily by getInstance; creating it registers it with EventBus.
     */
    private static CpuCoolerHelper instance = null;

    /**
     * Package name, label and pid of the last app found above the threshold. They keep their
     * values until another app is found.
     */
    private String packageName;
    private String appLabel;
    private int topProcessIndex;

    /**
     * Registers with the default EventBus so onEventMainThread receives CoolerConfig events; each
     * constructed instance registers separately.
     */
    public CpuCoolerHelper() {
        EventBus.getDefault().register(this);
    }

    public static CpuCoolerHelper getInstance() {
        if (instance == null) {
            instance = new CpuCoolerHelper();
        }
        return instance;
    }

    /**
     * Reads the pid from either kind of entry that getRunningProcesses can return; any other
     * object gives 0.
     */
    private int pidOf(Object obj) {
        int pid = 0;
        if (obj instanceof RunningAppProcessInfo) {
            pid = ((RunningAppProcessInfo) obj).pid;
        } else if (obj instanceof RunningServiceInfo) {
            pid = ((RunningServiceInfo) obj).pid;
        }
        return pid;
    }

    /**
     * Returns the directory name after /data/data/ when the string contains one followed by a
     * slash, e.g. "/data/data/com.example.app/files" gives "com.example.app". Otherwise the string
     * is returned unchanged.
     */
    private String extractDataDirName(String proc) {
        Matcher m = Pattern
                .compile("/data/data/(.*?)/")
                .matcher(proc);
        return m.find() ? m.group(1) : proc;
    }

    /**
     * The NEW_TASK flag lets the activity start from a non-activity context, and setFlags replaces
     * any flags already on the intent. A failure to start is swallowed, so callers cannot tell
     * whether anything opened.
     */
    private static void startIntentSafely(Context context, Intent intent) {
        try {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {

        }

    }


    /**
     * The notification is built with the application context; the passed context is only used to
     * obtain the NotificationHelper.
     */
    public static void notifyCooler(Context context, String title) {
        NotificationHelper.getInstance(context).showCpuCoolerNotification(MyApp.getInstance().getApplicationContext(), title);
    }


    /**
     * Opens the system details screen for a package. onIntentOpenTask runs after the start attempt
     * even when the activity failed to start, because that failure is swallowed.
     */
    public static void openAppDetails(Context context, String packageName, Runnable onIntentOpenTask) {
        try {
            Intent intent = new Intent();
            final int apiLevel = Build.VERSION.SDK_INT;
            if (apiLevel >= 9) { // above 2.3
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                final Uri uri = Uri.fromParts("package", packageName, null);
                intent.setData(uri);
            } else { // below 2.3
                // Before API 9 the settings activity is addressed by class name and reads the
                // package from an extra. The extra's key is "pkg" on API 8 and the longer key on
                // older levels.
                final String appPkgName = (apiLevel == 8 ? "pkg" : "com.android.settings.ApplicationPkgName");
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                intent.putExtra(appPkgName, packageName);
            }
            startIntentSafely(context, intent);
            if (onIntentOpenTask != null) {
                onIntentOpenTask.run();
            }

        } catch (Exception e) {
        }
    }

    private ActivityManager getActivityManager(final Context context) {
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }


    /**
     * Uses the first package in a process's package list, falling back to its process name, or
     * else the package of a service's component. Other objects give an empty string.
     */
    private String getPackageNameOf(final Object obj) {
        String packageName = "";
        if (obj instanceof RunningAppProcessInfo) {
            RunningAppProcessInfo appProcess = (RunningAppProcessInfo) obj;
            packageName = (appProcess.pkgList != null && appProcess.pkgList.length > 0) ? appProcess.pkgList[0] : appProcess.processName;
        } else if (obj instanceof RunningServiceInfo) {
            RunningServiceInfo service = (RunningServiceInfo) obj;
            packageName = service.service.getPackageName();
        }
        return packageName;
    }

    /**
     * Chooses the source by API level: from M the running services (one per package), from
     * LOLLIPOP_MR1 the ProcessListHelper list, and earlier the ActivityManager process list. Any
     * exception or OutOfMemoryError is swallowed, so the result may be empty or partly filled but
     * is never null.
     */
    @SuppressWarnings("all")
    private ArrayList<Object> getRunningProcesses(final Context context) {
        ArrayList<Object> result = new ArrayList<Object>();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                result.addAll(getRunningServices3(context));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                result.addAll(ProcessListHelper.getRunningProcesses(context.getApplicationContext()));
            } else {
                result.addAll(getActivityManager(context).getRunningAppProcesses());
            }
        } catch (final Exception e) {
        } catch (final OutOfMemoryError oom) {
        }
        return result;
    }

    /**
     * Keeps the first running service of each package, in the order the system reports them. Later
     * services of the same package are grouped in the table but not returned.
     */
    @TargetApi(23)
    private List<RunningServiceInfo> getRunningServices3(final Context context) {
        List<RunningServiceInfo> services = new ArrayList<ActivityManager.RunningServiceInfo>();
        Hashtable<String, List<RunningServiceInfo>> tmpTbl = new Hashtable<String, List<RunningServiceInfo>>();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningServiceInfo> listTmp = activityManager
                .getRunningServices(Integer.MAX_VALUE);
        for (RunningServiceInfo info : listTmp) {
            String pkgName = info.service.getPackageName();
            if (null == tmpTbl.get(pkgName)) {
                services.add(info);

                List<RunningServiceInfo> list = new ArrayList<ActivityManager.RunningServiceInfo>();
                list.add(info);
                tmpTbl.put(pkgName, list);
            } else {
                tmpTbl.get(pkgName).add(info);
            }
        }
        return services;
    }


    /**
     * Reads the first, aggregate line of /proc/stat and returns {user + nice, sum of fields 1 to
     * 7} in clock ticks. Any read or parse failure leaves zeros, which getCpuUsage treats as no
     * reading.
     */
    private long[] readCpuTimes() {
        // /proc/stat - data from system startup
        long[] cpu = {0, 0};
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/stat"));
            final String load = reader.readLine();
            // cpu  4519613 268405 1119033 69092920 3047231 1914 437675 0 0 0
            final String[] atoms = load.split("[ ]+", 9);
            cpu[0] = Long.parseLong(atoms[1]) + Long.parseLong(atoms[2]); // user + nice
            cpu[1] = cpu[0] + Long.parseLong(atoms[3]) + Long.parseLong(atoms[4]) + Long.parseLong(atoms[5]) +
                    Long.parseLong(atoms[6]) + Long.parseLong(atoms[7]); // ... + sys + idle + ioWait + irq + softIrq
        } catch (Exception e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return cpu;
    }


    /**
     * Measures a process's share of all CPU time over cpuCheckTime ms by sampling its CPU time and
     * the total before and after a sleep, e.g. 20 process ticks out of 200 total gives 20 * 100 /
     * 200 = 10. A negative process time counts as 0, and the result is clamped to 0..100.
     */
    public float getProcessCpuUsage(final int pid, final long cpuCheckTime) {
        float cpuUsage = 0f;
        float ProcessusedCpu = 0f;
        float TotalusedCpu = 0f;
        try {
            final long initProcessCpuTime;
            final long initTotalCpuTime;
            if (CpuInfo.getProcessCpuTime(pid) < 0)
                initProcessCpuTime = 0;
            else
                initProcessCpuTime = CpuInfo.getProcessCpuTime(pid);

            initTotalCpuTime = CpuInfo.getTotalCpuTime();

            try {
                Thread.sleep(cpuCheckTime);
            } catch (InterruptedException e) {
            }

            final long endProcessCpuTime;
            if (CpuInfo.getProcessCpuTime(pid) < 0)
                endProcessCpuTime = 0;
            else
                endProcessCpuTime = CpuInfo.getProcessCpuTime(pid);
            final long endTotalCpuTime = CpuInfo.getTotalCpuTime();

            ProcessusedCpu = (float) (endProcessCpuTime - initProcessCpuTime) * 100;
            TotalusedCpu = (float) (endTotalCpuTime - initTotalCpuTime);
            cpuUsage = ProcessusedCpu / TotalusedCpu * 1;

        } catch (Exception e) {
        }
        return cpuUsage < 0.0 ? 0.0f : cpuUsage > (100.0f) ? (100.0f) : cpuUsage;
    }


    /**
     * Blocks for cpuCheckTime ms and returns the user-plus-nice ticks between two /proc/stat reads
     * as a percentage of all counted ticks, e.g. going from (1000, 5000) to (1050, 5200) gives 50
     * * 100 / 200 = 25.
     */
    public float getCpuUsage(final long cpuCheckTime) {
        float usage = 0.0f;

        long[] start = readCpuTimes();
        long idle1 = start[0];
        long cpu1 = start[1];

        try {
            Thread.sleep(cpuCheckTime);
        } catch (Exception e) {
        }
        long[] end = readCpuTimes();
        long idle2 = end[0];
        long cpu2 = end[1];

        // A zero first reading means the read failed, and an unchanged total would divide by zero;
        // both cases leave the usage at 0.
        if (idle1 != 0 && cpu1 != 0 && cpu2 - cpu1 != 0) {
            usage = (idle2 - idle1) * 100.0f / (cpu2 - cpu1) * 1;
            if (usage > (100.0f))
                usage = (100.0f);
            else if (usage < 0.0f)
                usage = 0.0f;
        }
        return usage;

    }


    /**
     * Blocks for about 200 ms plus the time to read every process's CPU time twice. The per-pid
     * maps hold process and total CPU time before and after the sleep, and funcCompareCPU reads
     * them back by pid.
     */
    public void findHighCpuApp(Context context) {
        final SparseArray<Long> appCpuUsage = new SparseArray<Long>();
        final SparseArray<Long> systemCpuUsage = new SparseArray<Long>();

        final SparseArray<Long> appCpuUsage2 = new SparseArray<Long>();
        final SparseArray<Long> systemCpuUsage2 = new SparseArray<Long>();

        List<Object> tmments = new ArrayList<Object>();

        final ArrayList<Object> procList = getRunningProcesses(context);

        if (procList != null && !procList.isEmpty()) {
            final List whiteList = WhitelistManager2.getInstance(context).getWhitelist();
            try {
                int procID = 0;
                String procName = "";
                // This app's own process is never measured.
                final int myPid = android.os.Process.myPid();

                for (Object procObj : procList) {
                    try {
                        if (procObj instanceof RunningAppProcessInfo) {
                            RunningAppProcessInfo procCheckMem = (RunningAppProcessInfo) procObj;
                            procID = procCheckMem.pid;
                            procName = procCheckMem.processName;
                        } else if (procObj instanceof RunningServiceInfo) {
                            RunningServiceInfo proc2 = (RunningServiceInfo) procObj;
                            procID = proc2.pid;
                            procName = proc2.service.getPackageName();
                        }

                        if (myPid != procID) {

                            if (whiteList == null) {

                                continue;
                            }

                            if (whiteList.contains(getPackageNameOf(procObj))) {
                                continue;
                            }
                            // A package that is not installed throws here and is skipped by the
                            // per-entry catch. The FLAG_SYSTEM bit check skips system apps.
                            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(getPackageNameOf(procObj), 1);
                            if ((appInfo.flags & 1) == 1) {

                                continue;
                            }
                            // The process name is rewritten in place on the list entry when it
                            // contains a /data/data/ path.
                            if (procObj instanceof RunningAppProcessInfo) {
                                ((RunningAppProcessInfo) procObj).processName = extractDataDirName(procName);
                            }

                            tmments.add(procObj);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                for (final Object time : tmments) {
                    procID = pidOf(time);
                    // A negative CPU time is recorded as 0.
                    final long startTime = CpuInfo.getProcessCpuTime(procID) < 0 ? 0 : CpuInfo.getProcessCpuTime(procID);
                    appCpuUsage.put(procID, startTime);
                    systemCpuUsage.put(procID, CpuInfo.getTotalCpuTime());
                }
                try {
                    // Every process is sampled across the same 200 ms window before the second
                    // round of reads.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                for (final Object time : tmments) {
                    procID = pidOf(time);

                    final long endTime = CpuInfo.getProcessCpuTime(procID) < 0 ? 0 : CpuInfo.getProcessCpuTime(procID);
                    appCpuUsage2.put(procID, endTime);
                    systemCpuUsage2.put(procID, CpuInfo.getTotalCpuTime());
                }

                funcCompareCPU(context, appCpuUsage, systemCpuUsage, appCpuUsage2, systemCpuUsage2, tmments);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Computes each candidate's share of total CPU time between the two samples and keeps the
     * highest positive one. A pid missing from a map unboxes null, and that ends the whole
     * comparison through the outer catch.
     */
    private void funcCompareCPU(final Context context, final SparseArray<Long> appCpuUsage, final SparseArray<Long> systemCpuUsage, final SparseArray<Long> appCpuUsage2, final SparseArray<Long> systemCpuUsage2, List<Object> args) {
        float cpuUsage = 0;
        float cpuUsagePkg = 0;
        String procPkg = "";
        int procID = 0;
        try {

            for (final Object info : args) {
                final int pid = pidOf(info);

                final long detailCpu1 = appCpuUsage.get(pid);
                final long systemCpu1 = systemCpuUsage.get(pid);
                final long detailCpu2 = appCpuUsage2.get(pid);
                final long systemCpu2 = systemCpuUsage2.get(pid);

                // A process with no CPU time in either sample is treated as idle.
                if (detailCpu1 == 0 && detailCpu2 == 0) {
                    cpuUsage = 0;

                } else {

                    cpuUsage = (float) (detailCpu2 - detailCpu1) * 100;
                    cpuUsage /= (float) (systemCpu2 - systemCpu1);
                    cpuUsage *= 1;
                    if (cpuUsage > 0 && cpuUsage > cpuUsagePkg) {
                        cpuUsagePkg = cpuUsage;
                        procPkg = getPackageNameOf(info);

                        procID = pid;
                    }
                }
            }


            // Only an app using at least 30% is reported, e.g. 60 process ticks out of 150 total
            // gives 40 and is reported. If the app's label cannot be loaded, nothing is posted and
            // the stored fields stay unchanged.
            if (cpuUsagePkg >= 30.0f) {
                try {
                    CoolerConfig event = new CoolerConfig();

                    ApplicationInfo applicationInfo =
                            context.getPackageManager().getApplicationInfo(procPkg, PackageManager.GET_ACTIVITIES);
                    final CharSequence sequence = applicationInfo.loadLabel(context.getPackageManager());
                    event.label = sequence.toString();

                    appLabel = event.label;
                    packageName = procPkg;
                    topProcessIndex = procID;
                    EventBus.getDefault().post(event);
                } catch (NameNotFoundException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Records the check time under a settings key, then blocks. A first 1 s sample below 40% ends
     * the check at once, and that sample is not counted. Otherwise up to 10 rounds each take a 1 s
     * sample and sleep 3 s, and four samples at 40% or above start findHighCpuApp. The whole check
     * can take about 1 + 10 × 4 = 41 s.
     */
    public void checkAndCoolCpu() {
        try {
            ThrottleUtil.saveTimestamp(MyApp.getInstance(), "key_check_cpu_useage_time");
            int cpuCount = 0;
            int timeCount = 0;
            float cpu = getInstance().getCpuUsage(1000L);
            if (cpu < 40)
                return;
            while (timeCount < 10) {
                cpu = getInstance().getCpuUsage(1000L);
                if (cpu >= 40) {
                    cpuCount++;
                }
                if (cpuCount >= 4) {
                    break;
                }
                Thread.sleep(3000);
                timeCount++;
            }
            if (cpuCount >= 4)
                getInstance().findHighCpuApp(MyApp.getInstance().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread for each posted CoolerConfig and shows the notification with the
     * found app's label when the CPU reminder setting is on.
     */
    public void onEventMainThread(CoolerConfig event) {
        if (AppSettings.isCpuRemindEnabled(MyApp.getInstance()))
            notifyCooler(MyApp.getInstance().getApplicationContext(), event.label);
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppLabel() {
        return appLabel;
    }

    public int getTopProcessIndex() {
        return topProcessIndex;
    }
}
