package com.ralrobex.boost.cacheclear.cooler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.TestApps;
import com.ralrobex.boost.cacheclear.whitelist.WhitelistManager2;
import com.nineoldandroids.animation.ValueAnimator;

import base.util.system.compat.ActivityManagerCompat;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import util.CpuUtils;

/**
 * The CPU cooler opened from the home screen, with the CPU temperature the device reports: the
 * header, the user apps it lists, the unit menu, Cool and the cool-down after it.
 */
@RunWith(RobolectricTestRunner.class)
public class CpuCoolerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Singletons of an earlier test's app are dropped, and the animations it left (whose frames
     * its looper dropped) so that new ones run.
     */
    @Before
    public void dropSingletons() throws Exception {
        ValueAnimator.clearAllAnimations();
        TestApps.dropSingletons(WhitelistManager2.class, ActivityManagerCompat.class, CpuCoolerHelper.class);
        WhitelistManager2.whitelist.clear();
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    /** The visible texts of the laid-out screen. */
    public static List<String> shown(View view, List<String> out) {
        if (out == null) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
            out = new ArrayList<>();
        }
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.add(((TextView) view).getText().toString());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                shown(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The texts the temperature header draws. */
    static String drawn(View header) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(header.getWidth(), header.getHeight(), Bitmap.Config.ARGB_8888));
        header.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            texts.append(shadow.getDrawnTextEvent(i).text).append(' ');
        }
        return texts.toString().trim();
    }

    static CpuCoolerActivity open(Intent intent, int celsius) {
        try (MockedStatic<CpuUtils> sensor = Mockito.mockStatic(CpuUtils.class)) {
            sensor.when(CpuUtils::getTemperature).thenReturn(celsius);
            return Robolectric.buildActivity(CpuCoolerActivity.class, intent).setup().get();
        }
    }

    @Test
    public void coolsTheUserAppsThenWaitsOutTheCoolDown() throws Exception {
        TestApps.install(app, "com.example.beta", "Beta", 0);
        TestApps.install(app, "com.example.alpha", "Alpha", 0);
        TestApps.install(app, "com.example.system", "System", ApplicationInfo.FLAG_SYSTEM);
        CpuCoolerActivity activity = open(new Intent(app, CpuCoolerActivity.class), 70);
        waitFor(() -> activity.contentLayout.getVisibility() == View.GONE);
        View root = activity.getWindow().getDecorView();
        List<String> shown = shown(root, null);
        assertTrue(shown.toString(), shown.containsAll(List.of("Alpha", "Beta")));
        assertFalse(shown.contains("System"));
        // No app used the CPU between the two samples, so the labels decide the order.
        assertEquals("Alpha", activity.processAdapter.getItemAt(0).getLabel());
        assertEquals("70 ℃ Overheated", drawn(activity.temperatureView));

        // The title bar action opens the unit menu; its entry switches to Fahrenheit.
        activity.findViewById(R.id.titlebar_action_ll).performClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        View entry = ((ViewGroup) menu.getContentView()).getChildAt(0);
        assertEquals("Show in °F", ((TextView) entry).getText().toString());
        entry.performClick();
        assertEquals("158 ℉ Overheated", drawn(activity.temperatureView));

        activity.actionButton.performClick();
        ActivityManager manager = app.getSystemService(ActivityManager.class);
        // Rows are stopped from the last to the first.
        waitFor(() -> "com.example.alpha".equals(shadowOf(manager).getBackgroundPackage()));
        waitFor(() -> activity.resultView.getVisibility() == View.VISIBLE);
        // No CPU use: a drop of 1 to 3 degrees, times 1.8 in Fahrenheit.
        String drop = shown(root, null).stream().filter(t -> t.startsWith("Temperature lowered by")).findFirst().get();
        assertTrue(drop, drop.matches("Temperature lowered by [135]℉"));

        // Within the cool-down the screen lists nothing and says the CPU is cool.
        CpuCoolerActivity again = open(new Intent(app, CpuCoolerActivity.class), 70);
        waitFor(() -> again.resultView.getVisibility() == View.VISIBLE);
        assertTrue(shown(again.getWindow().getDecorView(), null).contains("The CPU temperature is normal"));
        assertEquals(0, again.processAdapter.getCount());
    }

    @Test
    public void withoutATemperatureSourceTheHeaderShowsTheIcon() throws Exception {
        TestApps.install(app, "com.example.alpha", "Alpha", 0);
        CpuCoolerActivity activity = open(new Intent(app, CpuCoolerActivity.class), 0);
        waitFor(() -> activity.contentLayout.getVisibility() == View.GONE);
        shown(activity.getWindow().getDecorView(), null);
        assertEquals("A", drawn(activity.temperatureView));
    }
}
