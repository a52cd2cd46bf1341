/*
 * Builds the cooler activity without running its lifecycle and sets its fields directly, so
 * shouldCool and computeTempDrop are checked on their own. The cool-down is driven by writing the
 * time ThrottleUtil stores under the activity's key. The random drop is sampled 50 times per load
 * to bound its range.
 */
package com.ralrobex.boost.cacheclear.cooler;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import base.android.app.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import util.ThrottleUtil;

/**
 * The cooler cools again only after its 5-minute cool-down (a background scan always cools), and
 * the drop it reports follows the load band, scaled for Fahrenheit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CpuCoolerRulesTest {

    /**
     * Has to match the key the activity reads its cool-down time from, or the setTime and
     * recordTime calls below would not reach it.
     */
    private static final String COOL_DOWN_KEY = "key_cooler_list_cool_down_time";

    @Test
    public void coolsOnlyAfterTheCoolDownUnlessFromABackgroundScan() {
        CpuCoolerActivity activity = Robolectric.buildActivity(CpuCoolerActivity.class).get();
        ThrottleUtil.setTime(activity, COOL_DOWN_KEY, 0);
        assertTrue(activity.shouldCool());

        ThrottleUtil.recordTime(activity, COOL_DOWN_KEY);
        assertFalse(activity.shouldCool());

        activity.fromBackgroundScan = true;
        assertTrue(activity.shouldCool());

        activity.fromBackgroundScan = false;
        // One millisecond past five minutes puts the stored time just outside the window.
        ThrottleUtil.setTime(activity, COOL_DOWN_KEY, System.currentTimeMillis() - 5 * 60 * 1000 - 1);
        assertTrue(activity.shouldCool());
    }

    @Test
    public void dropFollowsTheLoadBand() {
        CpuCoolerActivity activity = Robolectric.buildActivity(CpuCoolerActivity.class).get();
        activity.fromBackgroundScan = true;
        activity.tempUnit = 0;
        assertDropBetween(activity, 5f, 1, 3);
        assertDropBetween(activity, 20f, 4, 6);
        assertDropBetween(activity, 50f, 7, 10);
        // Outside 0..100 the drop stays at 1.
        assertDropBetween(activity, 150f, 1, 1);
        assertDropBetween(activity, -1f, 1, 1);

        // Fahrenheit: 7..10 times 1.8, truncated.
        activity.tempUnit = 1;
        // 7 × 1.8 = 12.6 truncates to 12, and 10 × 1.8 = 18 stays 18.
        assertDropBetween(activity, 50f, 12, 18);
    }

    private static void assertDropBetween(CpuCoolerActivity activity, float load, int min, int max) {
        activity.cpuTemperature = load;
        // Fifty draws per load make it likely that a drop outside the expected band would show up.
        for (int i = 0; i < 50; i++) {
            float drop = activity.computeTempDrop();
            assertTrue(load + " gave " + drop, drop >= min && drop <= max);
        }
    }
}
