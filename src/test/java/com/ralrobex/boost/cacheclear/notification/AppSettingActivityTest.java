package com.ralrobex.boost.cacheclear.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.TestApps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Muted apps: the first run mutes the user's launcher apps but not protected, system, clock or
 * calendar apps; a tap mutes or unmutes one; the switch turns muting on and off.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSettingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The notification singletons outlive an earlier test's app; this one starts as a fresh install. */
    static void dropSingletons() throws Exception {
        TestApps.dropSingletons(InstalledAppManager.class, NotificationDatabase.class, NotificationPrefs.class, NotificationDataManager.class);
    }

    private static ArrayList<String> labels(NotificationGroup group) {
        ArrayList<String> labels = new ArrayList<>();
        for (NotificationItem item : group.getAppInfos()) {
            labels.add(item.getContent());
        }
        Collections.sort(labels);
        return labels;
    }

    private AppSettingActivity open() throws InterruptedException {
        AppSettingActivity screen = Robolectric.buildActivity(AppSettingActivity.class,
                new Intent(app, AppSettingActivity.class)).setup().get();
        for (int i = 0; i < 500 && screen.groups.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    /** The titles of the app rows the list shows; group headers have no app title. */
    private static ArrayList<String> shownApps(ExpandableListView list) {
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View title = list.getAdapter().getView(i, null, list).findViewById(R.id.title_text);
            if (title != null) {
                titles.add(((TextView) title).getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void seedsMutedAppsTapsAndSwitch() throws Exception {
        dropSingletons();
        TestApps.installLauncherApp(app, "com.example.chat", "Chat", 0);
        TestApps.installLauncherApp(app, "com.example.deskclock", "Clock", 0);
        TestApps.installLauncherApp(app, "com.whatsapp", "WhatsApp", 0);
        TestApps.installLauncherApp(app, "com.example.settings", "Settings", ApplicationInfo.FLAG_SYSTEM);

        AppSettingActivity screen = open();
        assertEquals(2, screen.groups.size());
        assertEquals(app.getString(R.string.noti_appsettings_not_limit), screen.groups.get(0).getName());
        assertEquals(Arrays.asList("com.example.deskclock", "com.example.settings", "com.whatsapp"),
                labels(screen.groups.get(0)));
        assertEquals(app.getString(R.string.noti_appsettings_limit), screen.groups.get(1).getName());
        assertEquals(Arrays.asList("com.example.chat"), labels(screen.groups.get(1)));
        NotificationDatabase database = NotificationDatabase.getInstance(app);
        assertEquals(Arrays.asList("com.example.chat"), database.getMutedPackages());

        // Muting starts off; the switch turns it on.
        assertFalse(screen.expandListView.isEnabled());
        screen.findViewById(R.id.mute_layout).performClick();
        assertTrue(NotificationPrefs.getInstance(app).getBoolean("is_muted_enable", false));
        assertTrue(screen.expandListView.isEnabled());

        // The limited group is expanded: group 0, group 1, then Chat. A tap unmutes it, another mutes it.
        ExpandableListView list = screen.expandListView;
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
        assertNull(database.getMutedPackages());
        assertFalse(screen.groups.get(1).getAppInfos().get(0).isSelected());
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
        assertEquals(Arrays.asList("com.example.chat"), database.getMutedPackages());

        // Off takes the summary notification down.
        NotificationHelper.showNotification(app, new ArrayList<>(Arrays.asList("com.example.chat")), 3);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        assertNotNull(shadowOf(nm).getNotification(1000));
        screen.findViewById(R.id.mute_layout).performClick();
        assertFalse(NotificationPrefs.getInstance(app).getBoolean("is_muted_enable", true));
        assertNull(shadowOf(nm).getNotification(1000));
    }

    @Test
    public void showsAndTapsLimitedAppsWhenNoUnlimitedAppIsLeft() throws Exception {
        dropSingletons();
        TestApps.installLauncherApp(app, "com.example.chat", "Chat", 0);
        TestApps.installLauncherApp(app, "com.example.deskclock", "Clock", 0);
        AppSettingActivity screen = open();
        screen.findViewById(R.id.mute_layout).performClick();
        // The user opens the unlimited group, limits Clock, its only app, and closes the group.
        ExpandableListView list = screen.expandListView;
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        // The screen opened again reloads the lists; back on the first one, the search button
        // refreshes its groups, the first of which is now empty.
        open();
        screen.findViewById(R.id.noti_search).performClick();
        assertEquals(Arrays.asList("Chat", "Clock"), shownApps(list));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        assertEquals(Arrays.asList("com.example.deskclock"), NotificationDatabase.getInstance(app).getMutedPackages());
    }

    @Test
    public void searchFindsATitleWithAnAccent() throws Exception {
        dropSingletons();
        TestApps.installLauncherApp(app, "com.example.cafe", "Caf\u00e9", 0);
        TestApps.installLauncherApp(app, "com.example.chat", "Chat", 0);
        AppSettingActivity screen = open();
        screen.findViewById(R.id.mute_layout).performClick();
        screen.findViewById(R.id.noti_search).performClick();
        ((EditText) screen.findViewById(R.id.search_bar_input)).setText("Caf\u00e9");
        assertEquals(Arrays.asList("Caf\u00e9"), shownApps(screen.expandListView));
    }
}
