/*
 * Checks the dialogs MainActivity shows when started: the update prompt, driven by the setting_sp
 * values a config pull stores; the rate reminder, driven by UserActionPrefs' rate-dialog record of
 * the form count,timestamp; and the press-BACK-twice exit. @Before nulls the self-typed static
 * fields of three singleton classes so each re-reads this test's app. startMain builds the
 * activity through setup and idles the main looper once. ShadowDialog.getLatestDialog returns the
 * last dialog shown, so tests that start twice reset it in between.
 */
package com.ralrobex.boost.cacheclear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.RatingBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import base.util.UserActionPrefs;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** MainActivity's dialogs: remote update prompt, 3-day rate reminder, BACK to exit. */
@RunWith(RobolectricTestRunner.class)
public class MainDialogsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshSingletons() throws Exception {
        // UserActionPrefs is cleared here as well, since the rate tests write through it before
        // the activity starts.
        for (Class<?> c : new Class<?>[] { RemoteConfigManager.class, SettingPrefs.class, UserActionPrefs.class }) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    private MainActivity startMain() {
        Intent intent = new Intent(app, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // idle runs only the tasks already due, without moving the clock, so the dialogs must be
        // shown by immediate posts.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void remoteUpdateAboveVersionCodeShowsUpdateDialogCappedAtThree() {
        // as a config pull stores it; the installed versionCode is 1
        app.getSharedPreferences("setting_sp", Context.MODE_PRIVATE).edit()
                .putString("update_switch", "on").putString("update_version_code", "2")
                .putString("update_type", "1").commit();

        MainActivity main = startMain();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MaterialDialog && dialog.isShowing());
        assertEquals("Update", ((TextView) dialog.findViewById(R.id.rate_title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.rate_message)).getText().toString()
                .startsWith("A new version of"));
        // The shown count is stored under uv_ plus the remote version code, here uv_2; the first
        // prompt raises it from 0 to 1.
        assertEquals(1, app.getSharedPreferences("setting_sp", Context.MODE_PRIVATE).getInt("uv_2", 0));
        // "UPDATE" opens the store page of update_pkg and closes the prompt
        ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // No update_pkg is stored in this test, and the page is expected to point at the app's own
        // package.
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString()
                .endsWith("id=com.ralrobex.boost.cacheclear"));

        // A count of 3 for this version keeps the prompt from showing on the next start.
        app.getSharedPreferences("setting_sp", Context.MODE_PRIVATE).edit().putInt("uv_2", 3).commit();
        // Clears the recorded dialog, so a null below means the second start showed none.
        ShadowDialog.reset();
        startMain();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void noUpdateDialogWhenVersionNotNewer() {
        // A remote code of 1 equals the installed versionCode, so it is not newer and no prompt
        // appears.
        app.getSharedPreferences("setting_sp", Context.MODE_PRIVATE).edit()
                .putString("update_switch", "on").putString("update_version_code", "1").commit();
        startMain();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void updateVersionCodeIsComparedAsANumber() {
        // installed versionCode 9: "10" is newer, though it sorts before "9" as text
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 9;
        app.getSharedPreferences("setting_sp", Context.MODE_PRIVATE).edit()
                .putString("update_switch", "on").putString("update_version_code", "10")
                .putString("update_type", "1").commit();
        startMain();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals("Update", ((TextView) dialog.findViewById(R.id.rate_title)).getText().toString());
    }

    @Test
    public void updateToAnotherAppOnlyWhileItIsNotInstalled() {
        // Update type 3 with a different update_pkg: the prompt shows only while that package is
        // absent, and installing it through the shadow removes the prompt on the next start.
        app.getSharedPreferences("setting_sp", Context.MODE_PRIVATE).edit()
                .putString("update_switch", "on").putString("update_version_code", "2")
                .putString("update_type", "3").putString("update_pkg", "com.example.next").commit();
        startMain();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        PackageInfo next = new PackageInfo();
        next.packageName = "com.example.next";
        shadowOf(app.getPackageManager()).installPackage(next);
        ShadowDialog.reset();
        startMain();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void rateReminderAfterThreeDaysAndFiveStarsOpensStore() {
        // 4 * 24 * 3600 = 345600 as an int, then * 1000L makes 345,600,000 ms as a long.
        long fourDaysAgo = System.currentTimeMillis() - 4 * 24 * 3600 * 1000L;
        // Shown once, four days ago; showing again raises the count to 2, which the check below
        // reads.
        UserActionPrefs.getInstance(app).setRateDialogShown("1," + fourDaysAgo);

        MainActivity main = startMain();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(UserActionPrefs.getInstance(app).getRateDialogShown().startsWith("2,"));

        // OK before picking stars: a hint, the dialog stays
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertFalse(UserActionPrefs.getInstance(app).isRateUsDone());

        // The RatingBar sits inside the rating_star view under an id from the rating library's
        // ViewIds.
        RatingBar stars = dialog.findViewById(R.id.rating_star).findViewById(
                uk.co.zennevan.ratetheapp.ViewIds.rating_bar);
        // the user moves the stars up with the keys (a user change, unlike setRating)
        for (int i = 0; i < 20 && stars.getRating() < 5f; i++) {
            // At most 20 presses, each moving the rating by the bar's key step; the loop stops as
            // soon as it reaches 5.
            stars.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        // A delta of 0 demands exactly five stars.
        assertEquals(5f, stars.getRating(), 0f);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertTrue(UserActionPrefs.getInstance(app).isRateUsDone());
        Intent store = shadowOf(main).getNextStartedActivity();
        assertNotNull(store);
        assertTrue(store.getDataString().contains("com.ralrobex.boost.cacheclear"));
    }

    @Test
    public void rateReminderNotBeforeThreeDays() {
        // Last shown now, so the three-day wait has not passed.
        UserActionPrefs.getInstance(app).setRateDialogShown("1," + System.currentTimeMillis());
        startMain();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backTwiceWithoutExitAdFinishes() {
        MainActivity main = startMain();
        // The first BACK only shows the toast; the second finishes the activity, since no exit ad
        // is configured in this test.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
