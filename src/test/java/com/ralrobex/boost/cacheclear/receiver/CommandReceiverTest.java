/*
 * Sends the two command broadcasts to CommandReceiver and reads their results from the
 * DeviceStatus singleton. Battery data comes from a sticky ACTION_BATTERY_CHANGED and free memory
 * from the shadowed ActivityManager's MemoryInfo. The memory request completes within one
 * main-looper idle. The kill request reads the figures again only after the kill, so the test
 * polls until freeRam shows the new value.
 */
package com.ralrobex.boost.cacheclear.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Looper;

import com.ralrobex.boost.cacheclear.TestApps;
import com.ralrobex.boost.cacheclear.boost.DeviceStatus;
import base.util.system.compat.ActivityManagerCompat;
import com.ralrobex.boost.cacheclear.whitelist.WhitelistManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * CommandReceiver's memory request stores the battery and memory figures; its kill request stops
 * the background apps, then asks for the figures again.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Replaces the shadow's MemoryInfo with one whose availMem is bytes; other fields keep their
     * defaults.
     */
    private void setFreeMemory(long bytes) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = bytes;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(info);
    }

    @Test
    public void memoryRequestAndKillProcess() throws Exception {
        // These singletons outlive the app of an earlier test in this JVM; drop them.
        TestApps.dropSingletons(ActivityManagerCompat.class, WhitelistManager2.class);
        // Sticky, so a receiver that queries the battery state gets level 42 of scale 100 without
        // a live broadcast.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_TEMPERATURE, 310));
        // 1000 MB, i.e. 1048576000 bytes.
        setFreeMemory(1000L * 1024 * 1024);
        app.sendBroadcast(new Intent("command_request_memory"));
        shadowOf(Looper.getMainLooper()).idle();
        // status is the same singleton object the kill request updates later.
        DeviceStatus status = DeviceStatus.getInstance();
        assertEquals(42, status.batteryLevel);
        assertEquals(100, status.batteryScale);
        assertEquals(1000L * 1024 * 1024, status.freeRam);

        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        // Installs an app package so the kill request has a background package to stop.
        shadowOf(app.getPackageManager()).installPackage(game);
        // A new value of 1500 MB lets the poll tell when the figures were read again.
        setFreeMemory(1500L * 1024 * 1024);
        app.sendBroadcast(new Intent("command_kill_process").setPackage(app.getPackageName()));
        // Polls up to 500 times at 20 ms each, about 10 s, idling the main looper every time, and
        // stops once freeRam reaches 1500 MB.
        for (int i = 0; i < 500 && status.freeRam != 1500L * 1024 * 1024; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The shadow's getBackgroundPackage returns the last package passed to
        // killBackgroundProcesses.
        assertEquals("com.example.game", shadowOf(app.getSystemService(ActivityManager.class)).getBackgroundPackage());
        assertEquals(1500L * 1024 * 1024, status.freeRam);
    }
}
