/*
 * Opens SettingActivity with the smart-charge flag on and taps the lock-screen row twice, checking
 * the service stop and start recorded for each tap. The first tap asks through a dialog, whose
 * negative button turns the lock screen off and stops LockScreenService. The second tap turns it
 * on with no dialog and starts the service. tapSwitch() finds the row by identity with the
 * preference and idles the main looper so the click's work runs.
 */
package com.ralrobex.boost.cacheclear.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrobex.boost.cacheclear.MyApp;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.RemoteConfigManager;
import com.ralrobex.boost.cacheclear.lockscreen.LockScreenService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen's lock-screen switch stops and starts LockScreenService. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenSwitchTest {

    private final MyApp app = (MyApp) RuntimeEnvironment.getApplication();

    private static void tapSwitch(SettingActivity settings) {
        ListView list = settings.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item == settings.findPreference(settings.getString(R.string.key_setting_popup))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchTurnsTheLockScreenOffAndOn() {
        // The manager is created before the static flag is set, so the flag set here is in place
        // when the settings screen is built.
        RemoteConfigManager.getInstance(app);
        RemoteConfigManager.smartChargeEnabled = true;
        ShadowApplication shadow = shadowOf(app);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app, SettingActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // MyApp started the service with the setting on; only what the switch does counts.
        while (shadow.getNextStartedService() != null) {
            continue;
        }

        // Off asks first; its negative button switches the lock screen off.
        tapSwitch(settings);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        // The negative button clears MyApp.isPromptEnabled and records a stop of
        // LockScreenService.
        assertFalse(MyApp.isPromptEnabled);
        assertEquals(LockScreenService.class.getName(), shadow.getNextStoppedService().getComponent().getClassName());

        // Switching on needs no confirm and starts the service at once.
        tapSwitch(settings);
        assertTrue(MyApp.isPromptEnabled);
        assertEquals(LockScreenService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());
    }
}
