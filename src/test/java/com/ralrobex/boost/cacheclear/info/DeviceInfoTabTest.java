/*
 * Starts MainActivity with a faked Wi-Fi connection, moves the pager to item 2 and finds the
 * device-info tabs fragment, then its overview and status child fragments. Their values load in
 * the background, so the test keeps advancing the main looper until the memory and RAM rows fill.
 * It then checks the rows against Build values and value formats. A sticky battery broadcast has
 * to update both pages, and each status row's button has to start its tool's activity.
 */
package com.ralrobex.boost.cacheclear.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrobex.boost.cacheclear.MainActivity;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.batterysaver.BatterySaverActivity;
import com.ralrobex.boost.cacheclear.boost.BoostActivity;
import com.ralrobex.boost.cacheclear.clean.CleanActivity;
import com.ralrobex.boost.cacheclear.cooler.CpuCoolerActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** The device info tab of MainActivity: overview values, status bars, rows opening tools. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTabTest {

    /**
     * Runs main-looper tasks due within the next 200 ms of looper time, then sleeps 20 ms of real
     * time so background threads can post further results.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Thread.sleep(20);
    }

    /**
     * Assumes the id names a TextView under root. A missing view gives a NullPointerException, and
     * another view type gives a ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first fragment of the given class, or null when none is attached; the
     * assertNotNull calls below turn that null into a failure.
     */
    private static <T extends Fragment> T find(Iterable<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void deviceInfoTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A connected Wi-Fi NetworkInfo. mTypeName is written by reflection, because newInstance
        // takes no type name and the overview row is expected to show "WIFI".
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        Intent start = new Intent(app, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        idle();
        // Item 2 is taken as the device-info page, and idling lets the pager attach its fragment
        // before the lookup.
        activity.viewPager.setCurrentItem(2);
        idle();
        DeviceInfoTabsFragment tabs = find(activity.getSupportFragmentManager().getFragments(), DeviceInfoTabsFragment.class);
        assertNotNull(tabs);
        DeviceInfoOverviewFragment overview = find(tabs.getChildFragmentManager().getFragments(), DeviceInfoOverviewFragment.class);
        DeviceInfoStatusFragment status = find(tabs.getChildFragmentManager().getFragments(), DeviceInfoStatusFragment.class);
        assertNotNull(overview);
        assertNotNull(status);
        View o = overview.getView();
        View s = status.getView();

        // The background loads fill the overview and status rows.
        for (int i = 0; i < 500 && (text(o, R.id.info_item_child_memory).isEmpty() || text(s, R.id.info_item_child_status_ram).isEmpty()); i++) {
            // Up to 500 rounds, which is at least 10 s of real sleep at 20 ms each. If the loop
            // runs out, the assertions below fail on empty rows.
            idle();
        }
        assertEquals(Build.MODEL, text(o, R.id.info_item_child_model_value));
        assertEquals(Build.MANUFACTURER, text(o, R.id.info_item_child_manufacturer_value));
        assertEquals(Build.VERSION.RELEASE, text(o, R.id.info_item_child_android));
        assertEquals("WIFI", text(o, R.id.info_item_child_network));
        // For the frequency only the unit suffix is checked, and for the rows below only that they
        // are not empty.
        assertTrue(text(o, R.id.info_item_child_cpu_frequency).endsWith("MHz"));
        for (int id : new int[] {R.id.info_item_child_memory, R.id.info_item_child_storage, R.id.info_item_child_screen,
                R.id.info_item_child_battery, R.id.info_item_child_sensor}) {
            assertTrue(app.getResources().getResourceEntryName(id), text(o, id).length() > 0);
        }
        // RAM and storage are shown as pairs split by '/', and the RAM bar has to show some
        // progress.
        assertTrue(text(s, R.id.info_item_child_status_ram).contains("/"));
        assertTrue(text(s, R.id.info_item_child_status_storage).contains("/"));
        assertTrue(text(s, R.id.info_item_child_status_cpu_load).endsWith(" %"));
        assertTrue(((ProgressBar) s.findViewById(R.id.info_item_child_status_ram_bar)).getProgress() > 0);

        // A battery update reaches both pages.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 350).putExtra(BatteryManager.EXTRA_VOLTAGE, 4100)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
        // The sticky broadcast reaches receivers through the main looper, so idle() has to run
        // before the rows are read.
        idle();
        // Level 57 over scale 100 gives 57%.
        assertEquals("57%", text(o, R.id.info_item_child_battery_level));
        // EXTRA_TEMPERATURE is in tenths of a degree, so 350 is 35 ℃, and 35 × 1.8 + 32 = 95 ℉.
        assertEquals("35℃/95℉", text(o, R.id.info_item_child_battery_temperature));
        assertEquals("4100mV", text(o, R.id.info_item_child_battery_voltage));
        assertTrue(text(s, R.id.info_item_child_status_temperature).endsWith("35℃/95℉"));

        // The status rows open their tools.
        int[] rows = {R.id.info_item_child_status_temperature_btn, R.id.info_item_child_status_cpu_load_btn,
                R.id.info_item_child_status_ram_btn, R.id.info_item_child_status_storage_btn};
        // targets[i] is the activity that a click on rows[i] has to start; the two arrays are
        // matched by index.
        Class<?>[] targets = {BatterySaverActivity.class, CpuCoolerActivity.class, BoostActivity.class, CleanActivity.class};
        // Clears activities started earlier, so each getNextStartedActivity below returns the one
        // that click started.
        shadowOf(activity).clearNextStartedActivities();
        for (int i = 0; i < rows.length; i++) {
            // performClick returns true only when the view has a click listener, so a row without
            // one fails here.
            assertTrue(s.findViewById(rows[i]).performClick());
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(targets[i].getName(), next.getComponent().getClassName());
        }
    }
}
