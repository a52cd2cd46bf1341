/*
 * Drives MyBoostPlusService with mocked accessibility events. Enabling it in the secure settings
 * makes isAccessibilityServiceEnabled true, and with a task of this app on top, onServiceConnected
 * opens the battery saver. Once a package is set and processing is turned on, a force-stop window
 * and then an alert dialog each get their button clicked. The last broadcast then reports that
 * package as done.
 */
package com.ralrobex.boost.cacheclear.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.ralrobex.boost.cacheclear.MainActivity;
import com.ralrobex.boost.cacheclear.batterysaver.BatterySaverActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Boost plus, the accessibility service: with this app on top and processing on, it presses
 * Settings' force stop and then the dialog's OK, and reports the package as done.
 */
@RunWith(RobolectricTestRunner.class)
public class BoostPlusServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void freshSingletons() throws Exception {
        BoostActivityTest.dropSingletons();
    }

    /** A Settings window whose only node found is the one with the given view id. */
    private static AccessibilityEvent window(String className, String viewId, AccessibilityNodeInfo node) {
        // Text searches and every other view id return empty lists, so the service can find only
        // the given node, and only by this id.
        AccessibilityNodeInfo source = mock(AccessibilityNodeInfo.class);
        when(source.findAccessibilityNodeInfosByText(anyString())).thenReturn(new ArrayList<>());
        when(source.findAccessibilityNodeInfosByViewId(anyString())).thenReturn(new ArrayList<>());
        when(source.findAccessibilityNodeInfosByViewId(viewId)).thenReturn(new ArrayList<>(List.of(node)));
        AccessibilityEvent event = mock(AccessibilityEvent.class);
        // Each event is a window state change whose class name identifies the screen being shown.
        when(event.getEventType()).thenReturn(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        when(event.getClassName()).thenReturn(className);
        when(event.getSource()).thenReturn(source);
        return event;
    }

    @Test
    public void forceStopsTheProcessingPackageAndReportsIt() {
        // Off until the user turns it on in the accessibility settings.
        assertFalse(MyBoostPlusService.isAccessibilityServiceEnabled(app));
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        // The component is given in the short form, the package name followed by
        // "/.boost.MyBoostPlusService", and the check still accepts it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/.boost.MyBoostPlusService");
        assertTrue(MyBoostPlusService.isAccessibilityServiceEnabled(app));

        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.baseActivity = new ComponentName(app, MainActivity.class);
        // Makes a task based on MainActivity the top task, so the service sees this app in front.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(top));
        MyBoostPlusService.setForceStopActionType(0);
        MyBoostPlusService service = Robolectric.setupService(MyBoostPlusService.class);
        // Connected while the app is on top, it opens the battery saver, which starts the work.
        service.onServiceConnected();
        assertEquals(BatterySaverActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        MyBoostPlusService.setProcessingPackage("com.example.alpha");
        MyBoostPlusService.setProcessingEnabled(true);
        // A node from obtain() rather than a mock, so its shadow records the actions performed on
        // it.
        AccessibilityNodeInfo forceStop = AccessibilityNodeInfo.obtain();
        service.onAccessibilityEvent(window("com.android.settings.SubSettings",
                "com.android.settings:id/force_stop_button", forceStop));
        // Exactly one click lands on the force stop button.
        assertEquals(List.of(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(forceStop).getPerformedActions());
        AccessibilityNodeInfo ok = AccessibilityNodeInfo.obtain();
        // button1 is the dialog's positive button; clicking it confirms the stop.
        service.onAccessibilityEvent(window("android.app.AlertDialog", "android:id/button1", ok));
        assertEquals(List.of(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(ok).getPerformedActions());

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The completion report is the last broadcast sent, carrying the processing package and a
        // true result; the battery saver's receiver waits for this.
        Intent done = sent.get(sent.size() - 1);
        assertEquals("com.ralrobex.boost.cacheclear_action_process_complete", done.getAction());
        assertEquals("com.example.alpha", done.getStringExtra("key_processing_package"));
        assertTrue(done.getBooleanExtra("key_process_result", false));
    }
}
