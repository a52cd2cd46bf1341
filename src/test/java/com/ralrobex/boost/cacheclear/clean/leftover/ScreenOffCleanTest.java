package com.ralrobex.boost.cacheclear.clean.leftover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.ralrobex.boost.cacheclear.RemoteConfigManager;
import com.ralrobex.boost.cacheclear.TestApps;
import com.ralrobex.boost.cacheclear.boost.BoostDataManager;
import com.ralrobex.boost.cacheclear.boost.ProcessItem;

import base.util.UserActionPrefs;
import base.util.system.compat.ActivityManagerCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * When the screen goes off, the receiver MyApp registers has LeftoverManager stop the selected
 * background apps: from the boost cache while it is fresh, else from a new collection.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenOffCleanTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private String screenOff(Supplier<String> value) throws InterruptedException {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 1000 && value.get() == null; i++) {
            Thread.sleep(10);
        }
        return value.get();
    }

    /** Singletons that keep the app (and the switches) of the test that made them. */
    @Before
    @After
    public void dropSingletons() throws Exception {
        TestApps.dropSingletons(LeftoverManager.class, BoostDataManager.class, ActivityManagerCompat.class, RemoteConfigManager.class, UserActionPrefs.class);
    }

    @Test
    public void screenOffStopsTheSelectedApps() throws Exception {
        // The state the unlock window leaves once it has shown, with its remote switch on.
        RemoteConfigManager.getInstance(app).getConfig().setVideoEnabled("on");
        UserActionPrefs.getInstance(app).saveLong("unlock_last_show_count", 0);
        // A fresh boost list: one app selected, one not.
        ProcessItem music = new ProcessItem(app, 0, "com.example.music");
        music.setSelected(false);
        List<ProcessItem> cached = new ArrayList<>();
        cached.add(new ProcessItem(app, 0, "com.example.chat"));
        cached.add(music);
        BoostDataManager boost = BoostDataManager.getInstance(app);
        boost.setProcesses(cached);
        boost.recordUpdate();

        ShadowActivityManager am = shadowOf(app.getSystemService(ActivityManager.class));
        assertEquals("com.example.chat", screenOff(am::getBackgroundPackage));
        assertEquals(1, boost.getProcesses().size());
        assertEquals("com.example.music", boost.getProcesses().get(0).packageName);

        // Once the list is due (an app was removed), the running user apps are collected anew.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        shadowOf(app.getPackageManager()).installPackage(game);
        boost.clearUpdateTime();
        assertEquals("com.example.game", screenOff(() -> "com.example.game".equals(am.getBackgroundPackage()) ? "com.example.game" : null));
    }
}
